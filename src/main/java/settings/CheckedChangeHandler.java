package settings;

import android.widget.CompoundButton;

import app.booster.AppsListSelectFragment;

/**
 * Switch changes bound to an owner: 3 is the apps list's "show all apps" switch, which reloads the
 * list with all packages (on) or launcher apps only (off).
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    public CheckedChangeHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 3: {
                // For kind 3 the owner must be an AppsListSelectFragment; any other owner throws
                // ClassCastException here.
                AppsListSelectFragment fragment = (AppsListSelectFragment) owner;
                fragment.loadApps(isChecked);
                // Rebuild the shown rows only after the reload, and notify the adapter last, so it
                // redraws from the rebuilt list.
                fragment.buildDisplayList();
                fragment.appsAdapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }
}
