/*
 * Click handler for profile-settings entries, with the mode chosen at construction. 0 deletes the
 * current profile: it drops its key from "profilesList", clears and deletes its preference file,
 * then returns to the profile list. 1 opens the excluded-apps screen and any other mode opens the
 * quiet-times screen, both passing the profile key as "pref_profile_clicked". Every branch returns
 * true, marking the click as handled.
 */
package app.booster;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

import com.talvonor.io.notificationbooster.R;


import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ProfileClickListener implements Preference.OnPreferenceClickListener
{
	public final ProfileSettingsFragment fragment;
	public final int mode;
	public ProfileClickListener(ProfileSettingsFragment fragment, int mode) {
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {


		switch (mode) {
			case 0:
				// delete_button
				Set<String> list = fragment.prefs.getStringSet("profilesList", new HashSet<>());
				// Works on a copy because a set returned by getStringSet must not be modified in
				// place.
				Set<String> newSet = new HashSet<>(list);
				// After the first pass newSet no longer holds the key, so later passes remove
				// nothing and rewrite the same set. An empty list writes nothing.
				for(String profileKey : list) {
					Iterator<String> iter = newSet.iterator();
					while (iter.hasNext()) {
						String thisProfileKey = iter.next();
						if (thisProfileKey.equals(fragment.profileKey)) {
							iter.remove();
						}
					}
					fragment.prefs.edit().putStringSet("profilesList", newSet).apply();
				}
				// Clearing first empties the in-memory values before the backing XML file under
				// the app's shared_prefs directory is deleted.
				fragment.context.getSharedPreferences(fragment.profileKey, 0).edit().clear().apply(); // delete all its values
				String path = fragment.context.getCacheDir().getParent()+"/shared_prefs/";
				File preferencesFile = new File(path + fragment.profileKey + ".xml");
				// delete() returns false when the file is absent; that result is only logged.
				boolean deleted = preferencesFile.delete();
				Log.w("NotificationBooster","FragmentProfileSettings deleteing sharedPreferences profile: "+path+fragment.profileKey+".xml: "+deleted);
				// Rebuilds the profile list from the updated "profilesList".
				fragment.showProfiles();
				break;
			case 1:
				// pref_exclude_apps_page
				fragment.activity.currentFragmentTag = "FragmentSettingsAppsList";
				String profileKey = fragment.profileKey;
				Fragment appsListSelectFragment = new AppsListSelectFragment();
				Bundle bundle2 = new Bundle();
				bundle2.putString("pref_profile_clicked", profileKey);
				appsListSelectFragment.setArguments(bundle2);
				FragmentManager fragmentManager2 = fragment.getActivity().getSupportFragmentManager();
				FragmentManager supportFragmentManager2 = fragmentManager2;
				FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
				int i2 = R.id.frameLayout;
				transaction2.replace(i2, appsListSelectFragment, "FragmentAppsListSelect");
				transaction2.commit();
				break;
			default:
				// pref_keep_quiet_settings_page
				fragment.activity.currentFragmentTag = "FragmentProfileQuietTimes";
				String profileKey3 = fragment.profileKey;
				Fragment appsListSelectFragment3 = new QuietTimesFragment();

				Bundle bundle3 = new Bundle();
				bundle3.putString("pref_profile_clicked", profileKey3);
				appsListSelectFragment3.setArguments(bundle3);
				FragmentManager fragmentManager3 = fragment.getActivity().getSupportFragmentManager();
				FragmentManager supportFragmentManager3 = fragmentManager3;
				FragmentTransaction transaction3 = supportFragmentManager3.beginTransaction();
				int i3 = R.id.frameLayout;
				transaction3.replace(i3, appsListSelectFragment3, "FragmentProfileQuietTimes");
				transaction3.commit();
				break;
		}
		return true;
	}
}
