package com.talvonor.io.notificationbooster;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import app.booster.AdvancedSettingsListener;

/**
 * The settings page: the default preferences that the listener and the receiver read. Changing
 * the beep length or volume plays the test beeps; "Advanced" opens the advanced page.
 */
public class FragmentSettings extends PreferenceFragmentCompat {
    public Context context;
    public MainActivity mainActivity;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        mainActivity = MainActivity.getInstance();
        context = getContext();
        // Preferences must be inflated before findPreference can find their keys.
        setPreferencesFromResource(R.xml.fragment_settings, rootKey);
        // One listener class serves three actions: 0 for the beep length, 1 for the volume, 2 for
        // the advanced page.
        findPreference("pref_beep_length").setOnPreferenceChangeListener(new AdvancedSettingsListener(this, 0));
        findPreference("pref_beep_volume").setOnPreferenceChangeListener(new AdvancedSettingsListener(this, 1));
        findPreference("pref_advanced_settings").setOnPreferenceClickListener(new AdvancedSettingsListener(this, 2));
        mainActivity.updateActionBar(false);
        getActivity().getOnBackPressedDispatcher().addCallback(mainActivity, new androidx.fragment.app.n0_2(this, true, 10));
    }
}
