package j;

import android.util.Log;

import app.booster.PurchaseResultHandler;

import java.util.List;

/**
 * Billing helpers by kind: 0 is the billing client's event log (p), 9 builds the parameters of one
 * product to buy (b the product details, c the offer token), 10 builds a product to query (b the
 * product id, c its type, d() builds it), and 18 is the restore-purchase listener (b the
 * UnlockProFragment, c its billing client): once the client is set up it asks for the owned in-app
 * purchases and hands each to PurchaseResultHandler, which unlocks pro for the pro product.
 */
public final class b0_2 implements i1.c_2, i1.k_2 {
    public final int kind;
    public Object b;
    public Object c;

    public b0_2(int kind, Object b) {
        this.kind = kind;
        this.b = b;
    }

    /**
     * The three-argument form fills both b and c; the two-argument form leaves c null.
     */
    public b0_2(Object b, Object c, int kind) {
        this.kind = kind;
        this.b = b;
        this.c = c;
    }

    public final i1.l_2 d() {
        return new i1.l_2((String) b, (String) c);
    }

    public final void p(String event) {
        Log.i("BillingClient", event);
    }

    @Override
    public final void b() {
        // A lost connection only logs; nothing reconnects here.
        Log.i("NotificationBooster", "FragmentUnlockPro restore: connection to Google Play lost");
    }

    @Override
    public final void c(i1.g_2 billingResult) {
        // A code of 0 means setup succeeded; only then are the owned in-app purchases queried,
        // with this object as the listener.
        if (billingResult.b == 0) {
            ((i1.b_2) c).g("inapp", this);
        } else {
            Log.i("NotificationBooster", "FragmentUnlockPro restore: Google Play billing not available " + billingResult.b);
        }
    }

    @Override
    public final void b(i1.g_2 billingResult, List purchases) {
        // An empty list logs 0 and unlocks nothing.
        Log.i("NotificationBooster", "FragmentUnlockPro restore: owned purchases " + purchases.size());
        for (Object purchase : purchases) {
            // Each owned purchase is judged by PurchaseResultHandler under this listener's kind.
            new PurchaseResultHandler(b, kind, purchase).handlePurchase(billingResult);
        }
    }
}
