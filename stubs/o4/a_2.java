// Stand-in for the Google Play Billing library (not served here): makes the text of a billing log
// event.
package o4;

public final class a_2 {
    private a_2() {
    }

    /** The event of a billing operation that ended with this result, for the billing log. */
    public static String R0(int reason, int operation, i1.g_2 result) {
        return "billing event " + reason + " of operation " + operation + ": response " + result.b + " " + result.c;
    }
}
