package app.booster;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;

import actions.BoundAction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.util.concurrent.TimeUnit;

/**
 * Preference screen for one profile, whose values live in a SharedPreferences file named by the
 * profile key. onCreatePreferences resolves that key from the arguments, or makes a new one, and
 * points the preference manager at that file before inflating the XML, so every widget reads and
 * writes it. onViewCreated wires the delete, excluded-apps, quiet-times and name entries to their
 * listeners. The default preferences hold "profilesList", which the delete path edits.
 */
public class ProfileSettingsFragment extends PreferenceFragmentCompat {
	/**
	 * Stores the key under the same argument name that onCreatePreferences reads.
	 */
	public static ProfileSettingsFragment newInstance(String profileKey) {
		ProfileSettingsFragment f = new ProfileSettingsFragment();
		Bundle args = new Bundle();
		args.putString("pref_profile_clicked", profileKey);
		f.setArguments(args);
		return f;
	}
	public SharedPreferences prefs;
	public String profileKey;
	public Context context;
	public MainActivity activity;

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		this.activity = MainActivity.getInstance();
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
		this.context = this.getContext();
		String chosen_profile_key = "";

		// A key based on seconds since the epoch, so two keys made within the same second are
		// equal.
		chosen_profile_key = "profile_key_"+ Long.toString(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));

		if (this.getArguments() != null) {
			profileKey = this.getArguments().getString("pref_profile_clicked",chosen_profile_key);
		} else {
			profileKey = chosen_profile_key;
		}

		SharedPreferences profileKeyPrefs = context.getSharedPreferences(profileKey, Context.MODE_PRIVATE);
		// Writes "My Profile" when no name is stored or the stored name already is "My Profile",
		// so the file exists with a name. Any other stored name is left alone.
		if (profileKeyPrefs.getString("pref_profile_name","My Profile").equals("My Profile")) {
			profileKeyPrefs.edit().putString("pref_profile_name","My Profile").apply();
		}
		// Must come before setPreferencesFromResource, otherwise the inflated preferences would
		// bind to the default preference file.
		getPreferenceManager().setSharedPreferencesName(profileKey);
		this.setPreferencesFromResource(R.xml.fragment_profile_settings, rootKey);


		getActivity().getOnBackPressedDispatcher().addCallback(this, new androidx.fragment.app.n0_2(this,true,8));

	}


	public void showProfiles() {
		this.activity.currentFragmentTag = "FragmentProfiles";
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentManager supportFragmentManager = fragmentManager;
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		int i = R.id.frameLayout;
		// A fresh ProfilesFragment rebuilds its list from "profilesList" when created.
		transaction.replace(i, new ProfilesFragment(), "FragmentProfiles");
		transaction.commit();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		activity.currentFragmentTag = "FragmentProfileSettings";
		activity.updateActionBar(true);

		// The XML resource must define each of these keys, because the returned preferences are
		// used without a null check.
		Preference delete_button = findPreference("profile_delete");
		delete_button.setOnPreferenceClickListener(new ProfileClickListener(this,0));

		Preference exclude_apps_button = (PreferenceScreen)findPreference("pref_exclude_apps_page");
		exclude_apps_button.setOnPreferenceClickListener(new ProfileClickListener(this,1));
		EditTextPreference profile_name = (EditTextPreference)findPreference("pref_profile_name");
		profile_name.setOnPreferenceChangeListener(new BoundAction(this, profile_name,15));

		Preference quiet_settings_button = (PreferenceScreen)findPreference("pref_keep_quiet_settings_page");
		quiet_settings_button.setOnPreferenceClickListener(new ProfileClickListener(this,2));

		super.onViewCreated(view, savedInstanceState);
	}

}
