/*
 * Handles both buttons on the unlock-pro screen: action 0 restores purchases and any other value
 * starts a purchase. Both paths build a new i1.b_2 from the fragment's hostActivity and a
 * PurchaseUpdateHandler, store it as billingHelper, replacing any earlier one, and call its c with
 * a listener. Both throw IllegalArgumentException when hostActivity is null.
 */
package app.booster;

import android.util.Log;
import android.view.View;

public final class UnlockButtonListener implements View.OnClickListener {
    public final int action;
    public final UnlockProFragment fragment;

    public UnlockButtonListener(UnlockProFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UnlockProFragment unlockProFragment = this.fragment;
        switch (this.action) {
            case 0:
                Log.i("NotificationBooster", "FragmentUnlockPro textView_button_restore_purchase button clicked");
                androidx.fragment.app.FragmentActivity hostActivity = unlockProFragment.hostActivity;
                // This handler is given no fragment, unlike the purchase path's handler.
                PurchaseUpdateHandler purchasesUpdatedListener = new PurchaseUpdateHandler(0);
                if (hostActivity == null) {
                    throw new IllegalArgumentException("Please provide a valid Context.");
                }
                i1.b_2 billingClient = new i1.b_2(hostActivity, purchasesUpdatedListener);
                unlockProFragment.billingHelper = billingClient;
                // This listener receives both the fragment and the new client, so the connection
                // callback can reach the client directly.
                billingClient.c(new j.b0_2(unlockProFragment, billingClient, 18));
                // Registers a back-press callback bound to mainActivity as its lifecycle owner. A
                // new callback is added on every restore click.
                unlockProFragment.getActivity().getOnBackPressedDispatcher().addCallback(unlockProFragment.mainActivity, new androidx.fragment.app.n0_2(unlockProFragment, true, 15));
                break;
            default:
                Log.i("NotificationBooster", "FragmentUnlockPro button_purchase_pro button clicked");
                androidx.fragment.app.FragmentActivity purchaseHostActivity = unlockProFragment.hostActivity;
                // This handler gets the fragment, so purchase updates can reach it.
                PurchaseUpdateHandler purchaseListener = new PurchaseUpdateHandler(2, unlockProFragment);
                if (purchaseHostActivity == null) {
                    throw new IllegalArgumentException("Please provide a valid Context.");
                }
                unlockProFragment.billingHelper = new i1.b_2(purchaseHostActivity, purchaseListener);
                Log.i("NotificationBooster", "FragmentUnlockPro establishConnection ");
                // Step 0: once setup finishes, this listener's c sends the product queries, and
                // the step-1 listener it creates launches the purchase.
                unlockProFragment.billingHelper.c(new BillingFlowListener(unlockProFragment, 0));
                break;
        }
    }
}
