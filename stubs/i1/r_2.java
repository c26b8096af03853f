// Stand-in for the Google Play Billing library (not served here): the billing results the client
// reports.
package i1;

public final class r_2 {
    public static final g_2 a = new g_2(0, "");
    public static final g_2 f = new g_2(-2, "Extra params for the buy intent are not supported.");
    public static final g_2 j = new g_2(-1, "The billing service is disconnected.");
    public static final g_2 k = new g_2(-3, "Timed out waiting for the billing service.");
    public static final g_2 l = new g_2(-2, "Subscriptions are not supported.");
    public static final g_2 m = new g_2(-2, "Multi-item purchases are not supported.");
    public static final g_2 n = new g_2(-2, "Offer tokens are not supported.");
    public static final g_2 o = new g_2(-2, "Purchases with product details are not supported.");
    public static final g_2 q = new g_2(-1, "The billing client is not connected.");

    public static g_2 a(String debugMessage, int responseCode) {
        return new g_2(responseCode, debugMessage);
    }
}
