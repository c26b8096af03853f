package app.booster;

import android.os.Bundle;
import android.view.View;

import androidx.preference.SwitchPreferenceCompat;

import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;

import y0.t_2;

public class AdvancedSettingsFragment extends t_2 {

    public final String tag;
    public MainActivity activity;

    @Override
    public final void f(String rootKey) {
        activity = MainActivity.getInstance();
        y0.b0_2.a(activity);
        g(rootKey, R.xml.fragment_settings_advanced);
        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) e("pref_persistent_notification");
        switchPreferenceCompat.e = new e.r0_2(29, this);
        getActivity().getOnBackPressedDispatcher().a(this, new androidx.fragment.app.n0_2(this, true, 12));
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
        this.tag = "FragmentSettingsAdvanced";
    }
}
