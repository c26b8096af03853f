package app.booster;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * The billing client's purchases-updated listener. Kind 2 is the buy button's (owner the
 * UnlockProFragment): each delivered purchase goes to PurchaseResultHandler, which unlocks pro for
 * the pro product. Kind 0 is the restore button's, which reads the owned purchases instead, so it
 * only logs.
 */
public final class PurchaseUpdateHandler implements PurchasesUpdatedListener {
    public final int kind;
    public final Object owner;

    public PurchaseUpdateHandler(int kind) {
        this(kind, null);
    }

    public PurchaseUpdateHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onPurchasesUpdated(i1.g_2 billingResult, List<Purchase> purchases) {
        Log.i("NotificationBooster", "FragmentUnlockPro Listener onPurchasesUpdated " + billingResult.b);
        switch (kind) {
            case 2:
                // The list may be null; then nothing is handled.
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        // Each purchase gets its own handler with the same result, so several
                        // products are judged one by one.
                        new PurchaseResultHandler(owner, kind, purchase).handlePurchase(billingResult);
                    }
                }
                break;
            // Kind 0 only logs the result code above.
            default:
                break;
        }
    }
}
