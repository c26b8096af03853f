// Stand-in for the Google Play Billing library (not served here): the receiver of purchase
// results, which hands them to the app's purchases-updated listener.
package i1;

import com.android.billingclient.api.PurchasesUpdatedListener;

public final class t_2 {
    public final PurchasesUpdatedListener a;

    public t_2(PurchasesUpdatedListener listener) {
        this.a = listener;
    }
}
