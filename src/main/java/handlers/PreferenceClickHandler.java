/*
 * Handles a preference click for its owner by kind, casting the untyped owner only inside the
 * branch that needs it; any other kind just reports the click as handled.
 */
package handlers;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.google.gson.Gson;
import com.talvonor.io.notificationbooster.R;

import app.booster.QuietTime;
import app.booster.QuietTimesFragment;
import app.booster.QuietTimesFragment2;

/**
 * Preference clicks bound to an owner and its button: 14 "Add Quiet Time" of a
 * QuietTimesFragment.
 */
public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
    public final Object owner;
    public final Object button;
    public final int kind;

    public PreferenceClickHandler(Object owner, Object button, int kind) {
        this.owner = owner;
        this.button = button;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 14: {
                // Add Quiet Time: store a new default quiet time as JSON under its key in the
                // profile's file, then open its editor.
                QuietTimesFragment fragment = (QuietTimesFragment) owner;
                QuietTime quietTime = new QuietTime();
                // The key comes from the new object itself, and the same key is passed as
                // pref_quiettime_clicked, so the stored JSON and the editor refer to one entry.
                fragment.profilePreferences.edit().putString(quietTime.key, new Gson().toJson(quietTime)).apply();
                Log.i("NotificationBooster", fragment.str + " added " + quietTime.key + " to " + fragment.profileName);
                // currentFragmentTag matches the tag given to replace below.
                fragment.mainActivity.currentFragmentTag = "FragmentProfileQuietTimesSettings";
                Fragment settingsFragment = new QuietTimesFragment2();
                // Both values go in as arguments so they survive the fragment being recreated.
                Bundle args = new Bundle();
                args.putString("pref_profile_clicked", fragment.profileName);
                args.putString("pref_quiettime_clicked", quietTime.key);
                settingsFragment.setArguments(args);
                // commit is asynchronous; the page switch happens on a later main-loop pass, not
                // before this method returns.
                fragment.getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frameLayout, settingsFragment, "FragmentProfileQuietTimesSettings")
                        .commit();
                return true;
            }
            default:
                return true;
        }
    }
}
