// Stand-in for the Google Play Billing library (not served here): the client's link for purchase
// results; c is the receiver (t_2) that hands them on.
package i1;

public final class d_2 {
    public final Object c;

    public d_2(t_2 receiver) {
        this.c = receiver;
    }
}
