// Stand-in for the Google Play Billing library (not served here): the builder of a product details
// query's parameters.
package e;

import java.util.ArrayList;
import java.util.List;

public final class r0_2 {
    /** The products (i1.l_2) to query. */
    public List a;

    /** Sets the products to query. */
    public final void E(List productList) {
        this.a = new ArrayList(productList);
    }
}
