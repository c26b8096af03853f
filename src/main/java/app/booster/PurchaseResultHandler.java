package app.booster;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.talvonor.io.notificationbooster.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class PurchaseResultHandler implements u1.b_2 {

    public final Object payload;
    public final int kind;
    public final Object owner;

    @Override
    public final Object a() {

        Object object;
        switch (kind) {
            case 1: {
                Iterable arr = (Iterable) this.payload;
                t1.l_2 dao = (t1.l_2) ((s1.j_2) this.owner).c;
                if (arr.iterator().hasNext()) {
                    String query = "DELETE FROM events WHERE _id in " + t1.l_2.f(arr);
                    SQLiteDatabase db = dao.a();
                    db.compileStatement(query).execute();
                }
                object = null;
                break;
            }
            default: {
                Map m = (Map) this.payload;
                Set entrySet = m.entrySet();
                for (Object my : entrySet) {
                    Map.Entry entry = (Map.Entry) my;
                    long code = ((Integer) entry.getValue()).intValue();
                    q1.c_2 errorType = q1.c_2.INVALID_PAYLOD;
                    String backendName = (String) entry.getKey();
                    t1.l_2 dao = (t1.l_2) ((s1.j_2) this.owner).i;
                    dao.c(new s1.i_2(code, backendName, errorType));
                }
                object = null;
                break;
            }
        }
        return object;
    }

    public final void handlePurchase(i1.g_2 result) {
        UnlockProFragment fragment = (UnlockProFragment) owner;
        Purchase purchase = (Purchase) this.payload;
        int flags = UnlockProFragment.FLAG_NONE;
        if (result.b == 0) {
            ArrayList<String> products = (ArrayList<String>) purchase.a();
            for (String s : products) {
                if (s.equalsIgnoreCase("notification.booster.pro")) {
                    Log.i("NotificationBooster", "FragmentUnlockPro Purchase is successful " + s);
                    fragment.prefs.edit().putBoolean("is_paid", true).apply();
                    androidx.fragment.app.FragmentManager fragmentManager = fragment.mainActivity.getSupportFragmentManager();
                    androidx.fragment.app.a_2 FragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
                    FragmentTransaction.e(R.id.frameLayout, new UnlockProFragment(), "FragmentUnlockPro");
                    FragmentTransaction.h(false);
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
