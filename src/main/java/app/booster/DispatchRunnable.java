package app.booster;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Deferred UI update; kind picks which target type is cast and called, so kind and target must
 * always match.
 */
public final class DispatchRunnable implements Runnable {
    public int kind;
    public final Object target;
    public int position;

    public DispatchRunnable(final int position, final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    /**
     * Kind 4 falls to the default branch, so this target must be a k3.c_2.
     */
    public DispatchRunnable(final k3.c_2 target) {
        this.kind = 4;
        this.target = target;
        this.position = -1;
    }

    public DispatchRunnable(final k3.c_2 target, final int unused) {
        this(target);
    }

    @Override
    public final void run() {
        int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            case 0: {
                final int position = this.position;
                // Position -1 means refresh the whole list; any other value updates that single
                // row.
                if (position == -1) {
                    ((AppsListSelectFragment) target).appsAdapter.a.b();
                    Log.i("NotificationBooster", "FragmentAppsListSelect notifyAdapter adapter.notifyDataSetChanged()");
                } else {
                    ((AppsListSelectFragment) target).appsAdapter.a.c(position, 1, null);
                }
                return;
            }
            case 1: {
                ((b2.n_2) target).i(this.position);
                return;
            }
            case 2: {
                final RecyclerView h = ((com.google.android.material.datepicker.k_2) target).h;
                final int position2 = this.position;
                // Skipped while flag v is set on the RecyclerView, so a pending scroll quietly
                // does nothing in that state.
                if (!h.v) {
                    final b1.q0_2 m = h.m;
                    // Without a layout manager the scroll is dropped with a log entry, not an
                    // exception.
                    if (m == null) {
                        Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                    } else {
                        m.v0(h, position2);
                    }
                }
                return;
            }
            case 3: {
                final d3.c_2 c_ = (d3.c_2) target;
                final int j = this.position;
                final int[] day_NAME_IDS = d3.c_2.G;
                c_.j(j);
                return;
            }
            default: {
                ((k3.c_2) target).g.x(this.position, 4);
                return;
            }
        }
    }
}
