// Stand-in for the Google Play Billing library (not served here): the request for the buy intent
// of a purchase with product details; the offer token comes from the extra params.
package i1;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class n_2 implements Callable<Bundle> {
    private final b_2 client;
    private final String productId;
    private final String productType;
    private final Bundle extras;

    public n_2(b_2 client, int apiVersion, String productId, String productType, f_2 params, Bundle extras) {
        this.client = client;
        this.productId = productId;
        this.productType = productType;
        this.extras = extras;
    }

    @Override
    public Bundle call() {
        ArrayList<String> offerTokens = extras.getStringArrayList("SKU_OFFER_ID_TOKEN_LIST");
        String offerToken = offerTokens == null || offerTokens.isEmpty() ? null : offerTokens.get(0);
        return PlayStore.buy(client, productId, productType, offerToken);
    }
}
