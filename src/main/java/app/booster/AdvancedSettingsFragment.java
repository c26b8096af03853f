/*
 * Preference screen for advanced settings, loaded from an XML resource. It gives the
 * persistent-notification switch a change listener and registers a back-press callback. The
 * MainActivity reference is taken in onCreatePreferences, which the preference framework runs
 * before onViewCreated, so the action-bar call there can rely on it.
 */
package app.booster;

import android.os.Bundle;
import android.view.View;

import androidx.preference.SwitchPreferenceCompat;

import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;

import androidx.preference.PreferenceFragmentCompat;

public class AdvancedSettingsFragment extends PreferenceFragmentCompat {

    public final String tag;
    public MainActivity activity;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        activity = MainActivity.getInstance();
        setPreferencesFromResource(R.xml.fragment_settings_advanced, rootKey);
        // findPreference returns null if the key is missing from the XML, and the next line would
        // then throw.
        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("pref_persistent_notification");
        switchPreferenceCompat.setOnPreferenceChangeListener(new common.IndexedCallback(29, this));
        // This callback is owned by the fragment, so it is dropped when the fragment is destroyed,
        // unlike the screens that register against the activity.
        getActivity().getOnBackPressedDispatcher().addCallback(this, new androidx.fragment.app.n0_2(this, true, 12));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.updateActionBar(true);
    }

    public AdvancedSettingsFragment() {
        // The same tag string is used by AdvancedSettingsListener when it puts this screen into
        // the main frame.
        this.tag = "FragmentSettingsAdvanced";
    }
}
