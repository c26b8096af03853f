/*
 * Performs one deferred UI action chosen by kind: kind 0 refreshes the appsAdapter of an
 * AppsListSelectFragment target, kind 2 smooth-scrolls a RecyclerView target to position, and any
 * other kind does nothing.
 */
package app.booster;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The target is cast by kind when run is called, so a target whose type does not match its kind
 * throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public int kind;
    public final Object target;
    /**
     * With kind 0, -1 refreshes every row and any other value refreshes only that row.
     */
    public int position;

    public DispatchRunnable(final int position, final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }


    @Override
    public final void run() {
        int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            case 0: {
                final int position = this.position;
                if (position == -1) {
                    ((AppsListSelectFragment) target).appsAdapter.notifyDataSetChanged();
                    Log.i("NotificationBooster", "FragmentAppsListSelect notifyAdapter adapter.notifyDataSetChanged()");
                } else {
                    ((AppsListSelectFragment) target).appsAdapter.notifyItemChanged(position);
                }
                return;
            }
            case 2: {
                final RecyclerView h = (RecyclerView) target;
                final int position2 = this.position;
                // A suppressed layout skips the scroll silently. A missing layout manager only
                // logs an error, so the runnable never throws for it.
                if (!h.isLayoutSuppressed()) {
                    final RecyclerView.LayoutManager m = h.getLayoutManager();
                    if (m == null) {
                        Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                    } else {
                        m.smoothScrollToPosition(h, null, position2);
                    }
                }
                return;
            }
        }
    }
}
