/*
 * Casts its stored fragment according to kind when clicked; any kind but 28 does nothing and still
 * reports the click as handled.
 */
package events;

import android.util.Log;

import androidx.preference.Preference;

import app.booster.QuietTimesFragment2;

/**
 * A fragment's own action: 28 deletes the quiet time a QuietTimesFragment2 edits and goes back to
 * the quiet-time list.
 */
public final class FragmentAction implements Preference.OnPreferenceClickListener {
    public final int kind;
    public final Object fragment;

    public FragmentAction(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 28: {
                QuietTimesFragment2 settingsFragment = (QuietTimesFragment2) fragment;
                // The entry is removed before the list is shown, and apply updates the in-memory
                // prefs at once, so the list built next no longer contains it.
                settingsFragment.prefs.edit().remove(settingsFragment.quietTimeKey).apply();
                Log.i("NotificationBooster", "FragmentProfileQuietTimesSettings deleted " + settingsFragment.quietTimeKey + " of " + settingsFragment.profileKey);
                settingsFragment.showQuietTimes();
                return true;
            }
            default:
                return true;
        }
    }
}
