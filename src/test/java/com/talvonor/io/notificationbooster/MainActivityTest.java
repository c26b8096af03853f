/*
 * Checks what a first launch of MainActivity sets up: default preferences, a default profile kept
 * in its own preference file, starts of the intro slider and MainService, and the permissions page
 * with its badge. Each Robolectric test begins with empty preferences, so setup() meets a first
 * run.
 */
package com.talvonor.io.notificationbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.booster.MainService;
import app.booster.QuietTime;

import com.google.android.material.badge.BadgeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstLaunchWritesDefaultsStartsServiceAndOpensPermissions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The profile list holds only the default profile's key, which is also the name of that
        // profile's own SharedPreferences file read below.
        assertEquals(Collections.singleton("profile_key_default"), prefs.getStringSet("profilesList", null));
        assertEquals(6, prefs.getStringSet("pref_minimal_priority", null).size());
        SharedPreferences profile = activity.getSharedPreferences("profile_key_default", Context.MODE_PRIVATE);
        assertEquals("My Profile", profile.getString("pref_profile_name", null));
        assertTrue(profile.getStringSet("appslist", null).contains("com.whatsapp"));
        // Quiet time is stored as a string that QuietTime parses; the default starts at hour 21
        // and includes Saturday.
        QuietTime quietTime = new QuietTime(profile.getString("pref_quiettime_default", null));
        assertEquals(Integer.valueOf(21), quietTime.startHour);
        assertTrue(quietTime.saturday);

        // Started activities and started services are queued apart, so the intro and the service
        // are each the first entry of their own queue.
        assertEquals(IntroSlider.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        assertEquals("FragmentPermissions", activity.currentFragmentTag);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("FragmentPermissions").isResumed());
        // Under the host no listener access, DND access or battery exemption is granted.
        BadgeDrawable badge = activity.bottomNav.getBadge(R.id.page_permissions);
        // The badge number follows countMissingPermissions, and a nonzero count makes the badge
        // visible.
        assertEquals(3, activity.countMissingPermissions());
        assertEquals(3, badge.getNumber());
        assertTrue(badge.isVisible());
    }
}
