/*
 * Checks the permissions page row by row, first with every permission missing and then with every
 * one granted. STATUS and BUTTON list the five rows in the same order: listener access,
 * notifications, DND access, battery exemption and autostart. Index i thus pairs a status text
 * with its button and the settings screen it should open. Grants are faked through Robolectric
 * shadows, a secure setting and the static autoStart field of AppOpsUtils, and the page picks them
 * up when the activity is paused and resumed.
 */
package com.talvonor.io.notificationbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class PermissionsPageTest {
    private static final int[] STATUS = {R.id.permission_listener_status, R.id.permission_notifications_status, R.id.permission_dnd_status, R.id.permission_battery_status, R.id.permission_autostart_status};
    private static final int[] BUTTON = {R.id.permission_listener_button, R.id.permission_notifications_button, R.id.permission_dnd_button, R.id.permission_battery_button, R.id.permission_autostart_button};

    /** NotificationManagerCompat caches the listener setting in a static that outlives the test: revoke it. */
    @After
    public void revokeListenerAccess() {
        // Writing the setting and then calling getEnabledListenerPackages refreshes that static,
        // so the next test does not inherit the grant made below.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners", "");
        NotificationManagerCompat.getEnabledListenerPackages(RuntimeEnvironment.getApplication());
    }

    @Test
    public void rowsShowEachPermissionButtonsOpenItsScreenAndBadgeCountsMissing() {
        // A Xiaomi phone with autostart off, notifications off and nothing else granted.
        ShadowSystemProperties.override("ro.miui.ui.version.code", "13");
        ShadowBuild.setBrand("Xiaomi");
        // An autoStart value of 1 makes the autostart row read Missing; setting it to 0 later
        // makes the row read Granted.
        android.miui.AppOpsUtils.autoStart = 1;
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        shadowOf(nm).setNotificationsEnabled(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(activity).getNextStartedActivity(); // the intro slider of a fresh install
        // Rows 0 to 3 open screens by intent action, while the autostart row opens a component
        // named by class, hence the split check below.
        String[] screens = {"android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, "com.miui.permcenter.autostart.AutoStartManagementActivity"};
        for (int i = 0; i < 5; i++) {
            assertEquals("Missing", ((TextView) activity.findViewById(STATUS[i])).getText().toString());
            activity.findViewById(BUTTON[i]).performClick();
            Intent screen = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i], i < 4 ? screen.getAction() : screen.getComponent().getClassName());
        }
        // With all five rows missing the badge counts 5.
        assertEquals(5, activity.bottomNav.getBadge(R.id.page_permissions).getNumber());

        shadowOf(nm).setNotificationsEnabled(true);
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        shadowOf(activity.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(activity.getPackageName(), true);
        // Listener access is granted by listing this package's NotificationListener component in
        // the secure setting that the After method resets.
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners", activity.getPackageName() + "/" + NotificationListener.class.getName());
        android.miui.AppOpsUtils.autoStart = 0;
        // Pausing and resuming makes the page reread each permission, and idling lets that refresh
        // finish.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 5; i++) {
            assertEquals("Granted", ((TextView) activity.findViewById(STATUS[i])).getText().toString());
            // A granted row shows Granted and disables its button.
            assertFalse(activity.findViewById(BUTTON[i]).isEnabled());
        }
        assertEquals(0, activity.countMissingPermissions());
        // With no missing permission the badge is hidden.
        assertFalse(activity.bottomNav.getBadge(R.id.page_permissions).isVisible());
    }
}
