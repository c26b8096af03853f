package app.booster;

import androidx.preference.Preference;

import com.talvonor.io.notificationbooster.FragmentSelfTest;
import com.talvonor.io.notificationbooster.R;

import y0.n_2;

public final class SettingsNavigationListener implements n_2 {

    public final int mode;
    public final DebugSettingsFragment fragment;

    @Override
    public final void v(Preference preference) {
        switch (mode) {
            case 0: {
                // self test
                fragment.mainActivity.currentFragmentTag = "FragmentSelfTest";
                FragmentSelfTest f = new FragmentSelfTest();
                androidx.fragment.app.FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
                androidx.fragment.app.a_2 FragmentTransaction = new androidx.fragment.app.a_2(fm);
                FragmentTransaction.e(R.id.frameLayout, f, "FragmentSelfTest");
                FragmentTransaction.h(false);
                break;
            }
            case 1: {
                // notification activity
                fragment.mainActivity.currentFragmentTag = "FragmentNotificationActivity";
                NotificationActivityFragment f = new NotificationActivityFragment();
                androidx.fragment.app.FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
                androidx.fragment.app.a_2 FragmentTransaction = new androidx.fragment.app.a_2(fm);
                FragmentTransaction.e(R.id.frameLayout, f, "FragmentNotificationActivity");
                FragmentTransaction.h(false);
                break;
            }
            default: {
                // export logcat
                fragment.mainActivity.currentFragmentTag = "FragmentSettingsExportLogcat";
                LogcatExportFragment f = new LogcatExportFragment();
                androidx.fragment.app.FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
                androidx.fragment.app.a_2 FragmentTransaction = new androidx.fragment.app.a_2(fm);
                FragmentTransaction.e(R.id.frameLayout, f, "FragmentSettingsExportLogcat");
                FragmentTransaction.h(false);
            }
        }

    }

    public SettingsNavigationListener(DebugSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
