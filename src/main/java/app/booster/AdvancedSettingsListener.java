package app.booster;

import androidx.preference.Preference;

import com.talvonor.io.notificationbooster.FragmentSettings;
import com.talvonor.io.notificationbooster.R;

import java.io.Serializable;

import y0.m_2;
import y0.n_2;

public final class AdvancedSettingsListener implements m_2, n_2 {

    public final int mode;
    public final FragmentSettings fragment;

    @Override
    public final boolean n(Preference preference, Serializable newValue) {
        switch (mode) {
            case 0: {
                // play the test beeps
                NotifyUtility notifyUtility = new NotifyUtility(fragment.context, null, null);
                notifyUtility.playBeeps();
                return true;
            }
            default: {
                NotifyUtility notifyUtility = new NotifyUtility(fragment.context, null, null);
                notifyUtility.playBeeps();
                return true;
            }
        }
    }

    @Override
    public final void v(Preference preference) {
        fragment.mainActivity.currentFragmentTag = "FragmentSettingsAdvanced";
        androidx.fragment.app.FragmentManager fm2 = fragment.getActivity().getSupportFragmentManager();
        androidx.fragment.app.a_2 FragmentTransaction2 = new androidx.fragment.app.a_2(fm2);
        FragmentTransaction2.e(R.id.frameLayout, new AdvancedSettingsFragment(), "FragmentSettingsAdvanced");
        FragmentTransaction2.h(false);
    }

    public AdvancedSettingsListener(FragmentSettings fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
