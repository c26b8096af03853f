/*
 * Walks the Settings tab: a switch click is stored in the default preferences, picking a beep
 * length plays test tones, and the advanced page's persistent-notification switch posts and
 * cancels notification id 2. The tab is opened through the bottom navigation, and the looper is
 * idled so FragmentSettings is attached before its preferences are clicked.
 */
package com.talvonor.io.notificationbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

    @Test
    public void settingsPageStoresPrefsPlaysTestBeepsAndAdvancedShowsPersistentNotification() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNav.setSelectedItemId(R.id.page_settings);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = activity.getSupportFragmentManager();
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) fm.findFragmentByTag("FragmentSettings");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        page.findPreference("pref_vibrate").performClick();
        // One click turns the switch off; reading with a default of true makes an unstored value
        // fail the check.
        assertFalse(prefs.getBoolean("pref_vibrate", true));

        // Beep length "2" picked in the list dialog: the test beeps play on both streams.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        page.findPreference("pref_beep_length").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // Idling delivers the choice; the item at list position 2 is the one whose stored value is
        // "2".
        shadowOf(Looper.getMainLooper()).idle();
        // Only threads that are missing from the earlier snapshot and carry a default Thread- name
        // are joined, so the test waits for the tones to finish before counting them.
        for (Thread beeper : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(beeper) && beeper.getName().startsWith("Thread-")) beeper.join();
        }
        assertEquals("2", prefs.getString("pref_beep_length", null));
        assertTrue(ShadowToneGenerator.getPlayedTones().size() >= 4); // a pair of tones on each stream

        page.findPreference("pref_advanced_settings").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The advanced page is its own fragment, found by tag once its transaction has run.
        PreferenceFragmentCompat advanced = (PreferenceFragmentCompat) fm.findFragmentByTag("FragmentSettingsAdvanced");
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        advanced.findPreference("pref_persistent_notification").performClick();
        // Switching on posts the persistent notification under id 2 on the Background Service
        // channel without idling, and a second click cancels it.
        Notification persistent = shadowOf(nm).getNotification(2);
        assertEquals("Background Service", persistent.getChannelId());
        assertTrue(prefs.getBoolean("pref_persistent_notification", false));
        advanced.findPreference("pref_persistent_notification").performClick();
        assertNull(shadowOf(nm).getNotification(2));
    }
}
