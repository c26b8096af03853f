package app.booster;

import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;

import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;

import y0.t_2;

public class DebugSettingsFragment extends t_2 {
    public MainActivity mainActivity;

    public DebugSettingsFragment() {
    }

    @Override
    public final void f(String rootKey) {
        mainActivity = MainActivity.getInstance();
        y0.b0_2.a(mainActivity);
        g(rootKey, R.xml.fragment_settings_debug);

        getActivity().getOnBackPressedDispatcher().a(mainActivity, new androidx.fragment.app.n0_2(this, true, 13));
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

        Preference settingsExportLogcat = e("pref_self_test");
        settingsExportLogcat.f = new SettingsNavigationListener(this, 0);
        settingsExportLogcat = e("pref_notification_activity");
        settingsExportLogcat.f = new SettingsNavigationListener(this, 1);
        settingsExportLogcat = e("pref_logcat_export");
        settingsExportLogcat.f = new SettingsNavigationListener(this, 2);
    }
}
