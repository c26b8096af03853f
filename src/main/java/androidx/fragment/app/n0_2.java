package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.booster.AppsListSelectFragment;
import app.booster.DebugSettingsFragment;
import app.booster.ProfileSettingsFragment;
import app.booster.QuietTimesFragment;
import app.booster.QuietTimesFragment2;

import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;

/**
 * The back-press callback of each screen; kind says which screen it belongs to and so where back
 * goes: the start page and the activity leave the app, the debug sub-pages go to the debug page,
 * the profile sub-pages go up their chain, and every other page goes to the info page.
 */
public final class n0_2 extends OnBackPressedCallback implements LifecycleEventObserver {
    public final int kind;
    public final Object owner;

    public n0_2(Object owner, boolean enabled, int kind) {
        super(enabled);
        this.owner = owner;
        this.kind = kind;
        // Only a fragment owner ties the callback to a lifecycle; any other owner keeps the
        // enabled state it was built with and is never removed here.
        if (owner instanceof Fragment) {
            ((Fragment) owner).getLifecycle().addObserver(this);
        }
    }

    /**
     * A screen's callback answers back only while its screen is started, and goes with it, so a
     * screen left behind (replaced, or kept on the back stack) no longer handles back.
     */
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // ON_PAUSE targets STARTED, so the callback stays enabled until ON_STOP.
        setEnabled(event.getTargetState().isAtLeast(Lifecycle.State.STARTED));
        if (event == Lifecycle.Event.ON_DESTROY) {
            remove();
        }
    }

    @Override
    public final void handleOnBackPressed() {
        // Every branch acts on the single MainActivity instance, whatever the owner's host is.
        MainActivity mainActivity = MainActivity.getInstance();
        switch (kind) {
            case 4:
            case 17:
                // info page (the start page) and the activity itself
                mainActivity.finish();
                return;
            case 3:
            case 5:
            case 14:
                // notification activity, self test and logcat export
                mainActivity.currentFragmentTag = "FragmentSettingsDebug";
                mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new DebugSettingsFragment(), "FragmentSettingsDebug").commit();
                return;
            case 2:
            case 6: {
                // apps list and quiet-time list
                String profileKey = kind == 2 ? ((AppsListSelectFragment) owner).profileKey : ((QuietTimesFragment) owner).profileName;
                mainActivity.currentFragmentTag = "FragmentProfileSettings";
                mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, ProfileSettingsFragment.newInstance(profileKey), "FragmentProfileSettings").commit();
                return;
            }
            // Kinds 7 and 8 leave the navigation to the owner's own method.
            case 7:
                ((QuietTimesFragment2) owner).showQuietTimes();
                return;
            case 8:
                ((ProfileSettingsFragment) owner).showProfiles();
                return;
            default:
                // Selecting the info item makes the bottom navigation switch to that page; kind 10
                // and every unlisted kind land here.
                mainActivity.bottomNav.setSelectedItemId(R.id.page_info);
        }
    }
}
