package app.booster;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;

import actions.BoundAction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Lists saved profiles. It reads "profilesList" from the default preferences and adds one
 * preference per key under the "pref_group_profiles_defined" category, titled with the name stored
 * in that profile's own file and bound to a BoundAction. onViewCreated enables "Add Profile" only
 * for paid users or when no profile exists yet.
 */
public class ProfilesFragment extends PreferenceFragmentCompat {
	public Context context;
	public MainActivity activity;
	public SharedPreferences prefs;
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		this.activity = MainActivity.getInstance();
		this.context = this.getContext();
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
		setPreferencesFromResource(R.xml.fragment_profiles, rootKey);
		// The keys come from a HashSet, so the display order is not fixed.
		Set<String> list = prefs.getStringSet("profilesList", new HashSet<>());
		for(String profileKey : list) {
			addProfilePreference(profileKey);

			// Finds the preference just added, since addProfilePreference used the profile key as
			// its key.
			Preference preferenceScreen = findPreference(profileKey);
			if (preferenceScreen != null) {
				preferenceScreen.setOnPreferenceClickListener(new BoundAction(this, profileKey, 17));
			}
		}

		activity.updateActionBar(false);
	}

	public void addProfilePreference(String profileKey) {
		SharedPreferences profileKeyPrefs = context.getSharedPreferences(profileKey, Context.MODE_PRIVATE);
		// The category must exist in the fragment_profiles XML for the addPreference call below.
		PreferenceGroup preferenceCategory = (PreferenceCategory) findPreference("pref_group_profiles_defined");
		Preference preference = new Preference(context, null);
		if (preference.isIconSpaceReserved()) {
			preference.setIconSpaceReserved(false);
		}   // set label
		// Falls back to "My Profile" when the profile file holds no name.
		preference.setTitle(profileKeyPrefs.getString("pref_profile_name", "My Profile"));

		preference.setKey(profileKey); // set key
		preferenceCategory.addPreference(preference);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity.currentFragmentTag = "FragmentProfiles";
		activity.updateActionBar(false);


		getActivity().getOnBackPressedDispatcher().addCallback(activity, new androidx.fragment.app.n0_2(this,true,9));

		Preference button = (PreferenceScreen)findPreference("button_add_profile");
		Set<String> list = prefs.getStringSet("profilesList", new HashSet<>());
		// An unpaid user with one profile gets a disabled button with a lock title. A paid user,
		// or one with no profiles, gets an enabled button.
		if (!activity.prefs.getBoolean("is_paid", false) && list.size() >= 1) {
			button.setEnabled(false);
			button.setTitle("Add Profile 🔒");
		} else {
			button.setEnabled(true);
			button.setTitle("Add Profile");
		}
		button.setOnPreferenceClickListener(new BoundAction(this, button,16));
	}


}
