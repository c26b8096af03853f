// Stand-in for the Google Play Billing library (not served here): one product of a purchase (its
// details and the offer token to buy).
package i1;

public final class e_2 {
    public final i_2 a;
    public final String b;

    public e_2(j.b0_2 builder) {
        this.a = (i_2) builder.b;
        this.b = (String) builder.c;
    }
}
