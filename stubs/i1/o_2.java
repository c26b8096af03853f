// Stand-in for the Google Play Billing library (not served here): the request for the buy intent
// of a plain purchase (no offer token).
package i1;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class o_2 implements Callable<Bundle> {
    private final b_2 client;
    private final String productId;
    private final String productType;

    public o_2(b_2 client, String productId, String productType, int kind) {
        this.client = client;
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public Bundle call() {
        return PlayStore.buy(client, productId, productType, null);
    }
}
