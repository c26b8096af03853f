// Stand-in for the Google Play Billing library (not served here): one product of a product
// details query.
package i1;

public final class l_2 {
    public final String a;
    public final String b;

    public l_2(String productId, String productType) {
        this.a = productId;
        this.b = productType;
    }
}
