/*
 * Debug preference screen loaded from XML, with a back callback registered on the activity. After
 * its view is created it checks the page_invisible navigation item, refreshes the action bar and
 * records its tag. It then gives three entries a SettingsNavigationListener with modes 0, 1 and 2,
 * for self test, notification activity and logcat export.
 */
package app.booster;

import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;

import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;

import androidx.preference.PreferenceFragmentCompat;

public class DebugSettingsFragment extends PreferenceFragmentCompat {
    public MainActivity mainActivity;

    public DebugSettingsFragment() {
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // onViewCreated uses this reference, and the framework calls onCreatePreferences before
        // it.
        mainActivity = MainActivity.getInstance();
        setPreferencesFromResource(R.xml.fragment_settings_debug, rootKey);

        getActivity().getOnBackPressedDispatcher().addCallback(mainActivity, new androidx.fragment.app.n0_2(this, true, 13));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainActivity.bottomNav.getMenu().findItem(R.id.page_invisible).setChecked(true);
        mainActivity.updateActionBar(true);
        mainActivity.currentFragmentTag = "FragmentSettingsDebug";

        // Each key must exist in the XML, or findPreference returns null and setting the listener
        // throws.
        Preference preference = findPreference("pref_self_test");
        preference.setOnPreferenceClickListener(new SettingsNavigationListener(this, 0));
        preference = findPreference("pref_notification_activity");
        preference.setOnPreferenceClickListener(new SettingsNavigationListener(this, 1));
        preference = findPreference("pref_logcat_export");
        preference.setOnPreferenceClickListener(new SettingsNavigationListener(this, 2));
    }
}
