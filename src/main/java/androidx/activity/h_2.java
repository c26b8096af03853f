/*
 * Runs one deferred UI step on an untyped target, which run casts to the type its kind expects.
 */
package androidx.activity;

import app.booster.NotificationActivityFragment;
import app.booster.ProBackdoorClickListener;

/**
 * Deferred UI step: kind 14 redraws the notification activity list, 17 resets the toolbar tap
 * counter.
 */
public final class h_2 implements Runnable {
    public final int kind;
    public final Object target;

    public h_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 14:
                ((NotificationActivityFragment) target).notificationAdapter.notifyDataSetChanged();
                return;
            // Every kind other than 14 lands here, so the target must then be a
            // ProBackdoorClickListener.
            default:
                ((ProBackdoorClickListener) target).mainActivity.counter = 0;
        }
    }
}
