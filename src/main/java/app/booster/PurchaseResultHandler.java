/*
 * Handles a finished billing call. When the result's b field is 0, it scans the purchase's product
 * ids. For each id matching the pro product, it sets "is_paid" to true and replaces the main frame
 * with a fresh UnlockProFragment. The kind field is stored but not read here.
 */
package app.booster;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.talvonor.io.notificationbooster.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class PurchaseResultHandler {

    public final Object payload;
    public final int kind;
    public final Object owner;

    public final void handlePurchase(i1.g_2 result) {
        UnlockProFragment fragment = (UnlockProFragment) owner;
        Purchase purchase = (Purchase) this.payload;
        int flags = UnlockProFragment.FLAG_NONE;
        if (result.b == 0) {
            ArrayList<String> products = (ArrayList<String>) purchase.a();
            for (String s : products) {
                // The match ignores case. An id listed twice would repeat the write and the
                // replacement.
                if (s.equalsIgnoreCase("notification.booster.pro")) {
                    Log.i("NotificationBooster", "FragmentUnlockPro Purchase is successful " + s);
                    fragment.prefs.edit().putBoolean("is_paid", true).apply();
                    androidx.fragment.app.FragmentManager fragmentManager = fragment.mainActivity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction FragmentTransaction = fragmentManager.beginTransaction();
                    FragmentTransaction.replace(R.id.frameLayout, new UnlockProFragment(), "FragmentUnlockPro");
                    FragmentTransaction.commit();
                }
            }
        }
    }

    public PurchaseResultHandler(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }
}
