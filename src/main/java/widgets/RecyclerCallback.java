package widgets;

import androidx.recyclerview.widget.RecyclerView;

import app.booster.AppInfo;
import app.booster.AppInfo2;
import app.booster.AppsListSelectFragment;

/**
 * Scroll callbacks bound to an owner: 1 is the apps list, which shows the next 20 loaded apps once
 * it is scrolled to its end.
 */
public final class RecyclerCallback extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object owner;

    public RecyclerCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case 1: {
                // Direction 1 is downwards, so this acts only once the list cannot scroll further,
                // at its end.
                if (recyclerView.canScrollVertically(1)) {
                    return;
                }
                // For kind 1 the owner must be an AppsListSelectFragment, else ClassCastException.
                AppsListSelectFragment fragment = (AppsListSelectFragment) owner;
                int start = fragment.displayedApps.size();
                // At most 20 more, capped at the number loaded; e.g. 20 shown of 25 loaded gives
                // end 25, five new rows.
                int end = Math.min(fragment.installedApps.size(), start + 20);
                // Everything loaded is already shown, so no empty insert is announced.
                if (start >= end) {
                    return;
                }
                // The same copy as buildDisplayList makes, continuing its indexes
                for (int i = start; i < end; i++) {
                    AppInfo2 src = (AppInfo2) fragment.installedApps.get(i);
                    AppInfo dst = new AppInfo();
                    dst.appName = src.label;
                    dst.packageName = src.packageName;
                    dst.enabled = src.enabled;
                    dst.icon = src.icon;
                    dst.index = i;
                    fragment.displayedApps.add(dst);
                }
                // Only the appended range is announced, so rows already bound are left as they
                // are.
                fragment.appsAdapter.notifyItemRangeInserted(start, end - start);
                return;
            }
            default:
                return;
        }
    }
}
