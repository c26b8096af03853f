/*
 * Serves the settings screen in two roles. As a change listener, it plays a test beep through a
 * NotifyUtility built from the fragment's context and accepts the new value. As a click listener,
 * it records the advanced tag on the main activity and swaps the main frame to a new
 * AdvancedSettingsFragment.
 */
package app.booster;

import androidx.preference.Preference;

import com.talvonor.io.notificationbooster.FragmentSettings;
import com.talvonor.io.notificationbooster.R;

import java.io.Serializable;


public final class AdvancedSettingsListener implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    public final int mode;
    public final FragmentSettings fragment;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Every mode value beeps and returns true, so the preference always stores the new value.
        switch (mode) {
            case 0: {
                // play the test beeps
                NotifyUtility notifyUtility = new NotifyUtility(fragment.context, null, null);
                notifyUtility.doBeep();
                return true;
            }
            default: {
                NotifyUtility notifyUtility = new NotifyUtility(fragment.context, null, null);
                notifyUtility.doBeep();
                return true;
            }
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The tag is set before the transaction so the activity's current tag already matches the
        // screen being shown.
        fragment.mainActivity.currentFragmentTag = "FragmentSettingsAdvanced";
        androidx.fragment.app.FragmentManager fm2 = fragment.getActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm2.beginTransaction();
        transaction.replace(R.id.frameLayout, new AdvancedSettingsFragment(), "FragmentSettingsAdvanced");
        // commit() schedules the replacement to run later, and it throws if the activity has
        // already saved its state.
        transaction.commit();
        return true;
    }

    public AdvancedSettingsListener(FragmentSettings fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
