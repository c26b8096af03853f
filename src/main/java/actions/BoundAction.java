package actions;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.Preference;

import com.talvonor.io.notificationbooster.R;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.booster.ProfileSettingsFragment;
import app.booster.ProfilesFragment;

/**
 * Profile actions bound to their owner and an argument: 15 the profile-name change of a
 * ProfileSettingsFragment (arg: the name preference), 16 "Add Profile" of a ProfilesFragment
 * (arg: the button), 17 a profile row of a ProfilesFragment (arg: the profile key).
 */
public final class BoundAction implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    public final Object owner;
    public final Object arg;
    public final int kind;

    public BoundAction(Object owner, Object arg, int kind) {
        this.owner = owner;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (kind) {
            case 15: {
                // The name preference shows the new name; returning true lets it be stored in the
                // profile's own file, which the profiles list reads.
                String name = String.valueOf(newValue);
                Preference namePreference = (Preference) arg;
                namePreference.setTitle(name);
                // Setting a summary while a summary provider is set throws, so the name goes into
                // the summary only when there is no provider.
                if (namePreference.getSummaryProvider() == null) {
                    namePreference.setSummary(name);
                }
                Log.i("NotificationBooster", "FragmentProfileSettings profile name changed to " + name);
                return true;
            }
            default:
                // Other kinds accept every change as it is.
                return true;
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 16: {
                // Add Profile: a new key into a copy of profilesList, then its settings page
                ProfilesFragment profilesFragment = (ProfilesFragment) owner;
                // The key is the current time in whole seconds, so two adds within the same second
                // give the same key, which the set holds once.
                String profileKey = "profile_key_" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                SharedPreferences prefs = profilesFragment.prefs;
                // The set from getStringSet must not be changed in place, so a copy is changed and
                // written back.
                Set<String> list = new HashSet<>(prefs.getStringSet("profilesList", new HashSet<>()));
                list.add(profileKey);
                prefs.edit().putStringSet("profilesList", list).apply();
                Log.i("NotificationBooster", "FragmentProfiles added profile " + profileKey);
                openProfile(profilesFragment, profileKey);
                return true;
            }
            case 17: {
                // A profile row: open that profile's settings page
                openProfile((ProfilesFragment) owner, (String) arg);
                return true;
            }
            default:
                return true;
        }
    }

    private static void openProfile(ProfilesFragment profilesFragment, String profileKey) {
        // currentFragmentTag is kept equal to the tag the page is added under.
        profilesFragment.activity.currentFragmentTag = "FragmentProfileSettings";
        profilesFragment.getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, ProfileSettingsFragment.newInstance(profileKey), "FragmentProfileSettings")
                .commit();
    }
}
