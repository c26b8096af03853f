// Stand-in for the Google Play Billing library (not served here): the parameters of a purchase.
package i1;

import java.util.ArrayList;

public final class f_2 {
    /** Whether the purchase carries the products' package name. */
    public boolean a;
    /** Obfuscated account id. */
    public String b;
    /** Obfuscated profile id. */
    public String c;
    public androidx.activity.result.j_2 d;
    /** The products (e_2) to buy. */
    public com.google.android.gms.internal.play_billing.e_2 e;
    /** Old-style SKU details (none in this app). */
    public ArrayList f;
    /** Whether the offer is personalized. */
    public boolean g;
}
