// Stand-in for the Google Play Billing library (not served here): the parameters of a product
// details query.
package i1;

import java.util.List;

public final class m_2 {
    /** The products (l_2) to query. */
    public final List a;

    public m_2(e.r0_2 builder) {
        this.a = builder.a;
    }
}
