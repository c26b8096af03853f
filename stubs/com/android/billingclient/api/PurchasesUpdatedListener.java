// Stand-in for the Google Play Billing library (not served here): hears of purchases made through
// the client, and of purchase attempts that failed.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** The result, and the purchases (null when none came with it). */
    void onPurchasesUpdated(i1.g_2 billingResult, List<Purchase> purchases);
}
