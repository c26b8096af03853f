// Stand-in for the Google Play Billing library (not served here): the billing client. It talks to
// PlayStore, the stand-in for the store on the device, which is absent unless a test installs it.
package i1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class b_2 {
    private static final ExecutorService requests = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "billing-request");
        thread.setDaemon(true);
        return thread;
    });

    /** Library version sent with a buy request. */
    public final String b = "stand-in";
    /** Callbacks run on the main thread. */
    public final Handler c = new Handler(Looper.getMainLooper());
    public final d_2 d;
    public final Context e;
    public final j.b0_2 f = new j.b0_2(0, null);
    /** What the connected store supports: subscriptions, extra buy params, offer tokens,
     * package-scoped purchases, multi-item purchases, purchases with product details. */
    public boolean i, k, m, n, o, p;
    /** Pending purchases and alternative billing: this app enables neither. */
    public boolean l, s;
    private boolean connected;

    public b_2(Context context, PurchasesUpdatedListener listener) {
        this.e = context.getApplicationContext();
        this.d = new d_2(new t_2(listener));
    }

    /** Whether the client is connected to the store. */
    public final boolean a() {
        return connected;
    }

    /** Queries the details of the products; the listener hears only of those the store sells. */
    public final void b(m_2 params, j_2 listener) {
        // When not connected the listener is never called here, whereas Play Billing calls it with
        // SERVICE_DISCONNECTED (-1) and an empty list.
        if (!connected) {
            com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Product details queried before setup.");
            return;
        }
        ArrayList details = new ArrayList();
        for (Object item : params.a) {
            l_2 product = (l_2) item;
            org.json.JSONObject json = PlayStore.details(product.a, product.b, e.getPackageName());
            if (json != null) {
                details.add(new i_2(json));
            }
        }
        c.post(() -> listener.a(details));
    }

    /** Connects to the store; the listener hears 0 when there is one, else 3 (billing unavailable). */
    public final void c(c_2 listener) {
        g_2 result;
        if (connected || PlayStore.installed()) {
            connected = true;
            i = k = m = n = o = p = true;
            result = r_2.a;
        } else {
            result = r_2.a("Billing service unavailable on device.", 3);
        }
        c.post(() -> listener.c(result));
    }

    /** Reports a result without purchases to the purchases-updated listener. */
    public final void e(g_2 result) {
        deliver(result, null);
    }

    /** Queries the owned purchases of a product type. */
    public final void g(String productType, k_2 listener) {
        g_2 result = connected ? r_2.a : r_2.q;
        List owned = connected ? PlayStore.owned(productType) : new ArrayList();
        c.post(() -> listener.b(result, owned));
    }

    /** Runs the request off the main thread; when it is not done after the timeout it is cancelled
     * and onTimeout (if any) runs on the handler. Returns null if it cannot be started. */
    public final Future h(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        try {
            Future future = requests.submit(callable);
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, timeoutMillis);
            return future;
        } catch (RuntimeException ex) {
            com.google.android.gms.internal.play_billing.p_2.f("BillingClient", "Could not start the request.", ex);
            return null;
        }
    }

    void deliver(g_2 result, List purchases) {
        c.post(() -> ((t_2) d.c).a.onPurchasesUpdated(result, purchases));
    }
}
