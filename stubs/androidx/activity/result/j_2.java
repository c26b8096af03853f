// Stand-in for the Google Play Billing library (not served here; the minifier put this piece in
// androidx.activity.result): a purchase's subscription-update parameters.
package androidx.activity.result;

public final class j_2 {
    /** Replacement mode (0 = none). */
    public int a;
    /** Proration mode (0 = none). */
    public int b;
    /** Old purchase token. */
    public String c;
    /** Original external transaction id. */
    public String d;
}
