// Stand-in for the Google Play Billing library (not served here): a product's one-time purchase
// offer.
package i1;

public final class h_2 {
    /** The price as text. */
    public final String a;
    /** The offer token a purchase of this offer needs. */
    public final String b;

    public h_2(String formattedPrice, String offerToken) {
        this.a = formattedPrice;
        this.b = offerToken;
    }
}
