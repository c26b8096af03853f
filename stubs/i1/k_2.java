// Stand-in for the Google Play Billing library (not served here): the owned-purchases listener.
package i1;

import java.util.List;

public interface k_2 {
    /** The result of the query and the owned purchases (Purchase items). */
    void b(g_2 billingResult, List purchases);
}
