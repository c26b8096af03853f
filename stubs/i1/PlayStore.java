// Stand-in for the Google Play Billing library (not served here): the store on the device that the
// stand-in client talks to. By default the device has no store: setup reports billing unavailable,
// nothing is sold and nothing is owned. Only a test's own call (the *ForTests methods) installs it.
package i1;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class PlayStore {
    private static boolean installed;
    /** In-app product id -> price text. */
    private static final HashMap<String, String> catalogue = new HashMap<>();
    private static final HashSet<String> owned = new HashSet<>();
    private static PendingIntent buyIntent;
    private static b_2 buyer;
    private static String buying;

    private PlayStore() {
    }

    /** Tests only: the device has the store, and it sells this in-app product at this price. */
    public static synchronized void installForTests(String productId, String formattedPrice) {
        installed = true;
        catalogue.put(productId, formattedPrice);
    }

    /** Tests only: the store's account already owns this product. */
    public static synchronized void ownForTests(String productId) {
        owned.add(productId);
    }

    /** Tests only: back to a device without the store (nothing sold, nothing owned). */
    public static synchronized void removeForTests() {
        installed = false;
        catalogue.clear();
        owned.clear();
        buyIntent = null;
        buyer = null;
        buying = null;
    }

    static synchronized boolean installed() {
        return installed;
    }

    /** The JSON details of a product the store sells, or null. */
    static synchronized JSONObject details(String productId, String productType, String packageName) {
        if (!installed || !"inapp".equals(productType) || !catalogue.containsKey(productId)) {
            return null;
        }
        HashMap<String, Object> offer = new HashMap<>();
        offer.put("price", catalogue.get(productId));
        offer.put("offerToken", offerToken(productId));
        HashMap<String, Object> product = new HashMap<>();
        product.put("productId", productId);
        product.put("type", productType);
        product.put("packageName", packageName);
        product.put("oneTimeOffer", new JSONObject(offer));
        return new JSONObject(product);
    }

    /** Answers a buy request: RESPONSE_CODE, and on 0 the BUY_INTENT that the proxy activity
     * completes. */
    static synchronized Bundle buy(b_2 client, String productId, String productType, String offerToken) {
        int responseCode;
        Bundle answer = new Bundle();
        if (!installed) {
            responseCode = 3;
        } else if (!"inapp".equals(productType) || !catalogue.containsKey(productId)) {
            responseCode = 4;
        } else if (offerToken != null && !offerToken.equals(offerToken(productId))) {
            responseCode = 5;
        } else if (owned.contains(productId)) {
            responseCode = 7;
        } else {
            responseCode = 0;
            Intent confirm = new Intent("i1.PlayStore.BUY").putExtra("productId", productId);
            buyIntent = PendingIntent.getActivity(client.e, 0, confirm, PendingIntent.FLAG_IMMUTABLE);
            buyer = client;
            buying = productId;
            answer.putParcelable("BUY_INTENT", buyIntent);
        }
        answer.putInt("RESPONSE_CODE", responseCode);
        return answer;
    }

    /** Called by the stand-in ProxyBillingActivity with the buy intent it was started with: the
     * purchase that intent stands for is made, and delivered to the buying client with result 0. */
    public static void completeBuy(PendingIntent intent) {
        b_2 client;
        ArrayList<Purchase> purchases = new ArrayList<>();
        synchronized (PlayStore.class) {
            if (intent == null || !intent.equals(buyIntent)) {
                return;
            }
            owned.add(buying);
            purchases.add(new Purchase(buying));
            client = buyer;
            buyIntent = null;
            buyer = null;
            buying = null;
        }
        client.deliver(r_2.a, purchases);
    }

    /** The owned purchases of a product type. */
    static synchronized List owned(String productType) {
        ArrayList<Purchase> purchases = new ArrayList<>();
        if (installed && "inapp".equals(productType)) {
            for (String productId : owned) {
                purchases.add(new Purchase(productId));
            }
        }
        return purchases;
    }

    private static String offerToken(String productId) {
        return "onetime:" + productId;
    }
}
