/*
 * Opens a debug sub-screen when a preference is clicked. Each mode records a tag on the main
 * activity, then replaces the main frame with a new fragment under that same tag. Mode 0 opens
 * FragmentSelfTest, mode 1 NotificationActivityFragment, and any other mode LogcatExportFragment.
 */
package app.booster;

import androidx.preference.Preference;

import com.talvonor.io.notificationbooster.FragmentSelfTest;
import com.talvonor.io.notificationbooster.R;


public final class SettingsNavigationListener implements Preference.OnPreferenceClickListener {

    public final int mode;
    public final DebugSettingsFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (mode) {
            case 0: {
                // self test
                fragment.mainActivity.currentFragmentTag = "FragmentSelfTest";
                FragmentSelfTest f = new FragmentSelfTest();
                androidx.fragment.app.FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.frameLayout, f, "FragmentSelfTest");
                // commit() runs the replacement later, not right here.
                transaction.commit();
                break;
            }
            case 1: {
                // notification activity
                fragment.mainActivity.currentFragmentTag = "FragmentNotificationActivity";
                NotificationActivityFragment f = new NotificationActivityFragment();
                androidx.fragment.app.FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.frameLayout, f, "FragmentNotificationActivity");
                transaction.commit();
                break;
            }
            default: {
                // export logcat
                fragment.mainActivity.currentFragmentTag = "FragmentSettingsExportLogcat";
                LogcatExportFragment f = new LogcatExportFragment();
                androidx.fragment.app.FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.frameLayout, f, "FragmentSettingsExportLogcat");
                transaction.commit();
            }
        }
        // Returning true tells the preference framework the click was handled.
        return true;

    }

    public SettingsNavigationListener(DebugSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
