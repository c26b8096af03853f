// Stand-in for the Google Play Billing library (not served here): a billing result.
package i1;

public final class g_2 {
    /** Response code: 0 OK, 3 billing unavailable, 4 item unavailable, 5 developer error, 7 already
     * owned, -1 service disconnected, -2 feature not supported, -3 service timeout, 6 error. */
    public final int b;
    public final String c;

    public g_2(int responseCode, String debugMessage) {
        this.b = responseCode;
        this.c = debugMessage;
    }
}
