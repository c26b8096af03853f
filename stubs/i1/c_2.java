// Stand-in for the Google Play Billing library (not served here): the client's state listener.
package i1;

public interface c_2 {
    /** The connection to the store was lost. */
    void b();

    /** Setup finished with this result (response code 0 is OK). */
    void c(g_2 billingResult);
}
