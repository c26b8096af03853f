// Stand-in for the Google Play Billing library (not served here): a purchase.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class Purchase {
    private final ArrayList<String> productIds = new ArrayList<>();

    public Purchase(String productId) {
        productIds.add(productId);
    }

    /** The ids of the purchased products. */
    public final ArrayList<String> a() {
        return new ArrayList<>(productIds);
    }
}
