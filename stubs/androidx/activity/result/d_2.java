// Stand-in for the Google Play Billing library (not served here; the minifier put this piece in
// androidx.activity.result): the step for old-style SKU details in a purchase.
package androidx.activity.result;

public final class d_2 {
    private d_2() {
    }

    /** Old-style SKU details: this app's purchases carry none (null here), so nothing is done. */
    public static void q(Object skuDetails) {
    }
}
