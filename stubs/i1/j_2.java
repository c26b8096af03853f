// Stand-in for the Google Play Billing library (not served here): the product details listener.
package i1;

import java.util.ArrayList;

public interface j_2 {
    /** The details of the queried products the store sells (i_2 items). */
    void a(ArrayList list);
}
