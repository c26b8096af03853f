/*
 * Drives the debug sub-pages of MainActivity under Robolectric: each test launches the activity,
 * reaches one debug entry through openDebugPage, then checks what that page shows and does. The
 * shared HISTORY fixture goes into the cache file NotificationBoosterLog.txt, which the
 * notification listener also appends to, so the activity list and the log export read known
 * entries. Time moves only through the main looper's idle and idleFor, so countdowns, list layout
 * and loading finish before each assertion.
 */
package com.talvonor.io.notificationbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booster.NotificationViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugPagesTest {
    /**
     * Two JSON lines in file order, oldest by postTime first: one boosted entry and one
     * not-boosted entry with a reason, so tests can check ordering, both card colours and the
     * reason text.
     */
    private static final String HISTORY = "{\"title\":\"Old\",\"boosted\":true,\"postTime\":1}\n"
            + "{\"title\":\"New\",\"boosted\":false,\"reason\":\"Quiet Time is active\",\"postTime\":2}\n";

    /** Opens burger → debug, then the debug page's entry with this key. */
    private static Fragment openDebugPage(MainActivity activity, String key) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.burger_debug));
        // Each idle runs the fragment transaction the click posted; without it the tag and
        // container lookups would still find the previous page.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat debug = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentByTag("FragmentSettingsDebug");
        // The key must exist on the debug page, or findPreference returns null and this line
        // throws a NullPointerException.
        debug.findPreference(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The opened page sits in R.id.frameLayout, so a lookup by container returns it whatever
        // its tag is.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void selfTestCountsDownThenItsNotificationIsBoosted() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // History collection is switched on so that the listener appends the line this test reads
        // at the end.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_collect_notification_history", true).putBoolean("pref_torch", false).commit(); // the host has no camera
        // no quiet time, so the outcome does not hang on the hour the test runs at
        activity.getSharedPreferences("profile_key_default", Context.MODE_PRIVATE).edit().remove("pref_quiettime_default").commit();
        Button button = openDebugPage(activity, "pref_self_test").getView().findViewById(R.id.selftest_button);
        button.performClick();
        // After 2 of the 5 seconds the button shows a one-digit countdown from 1 to 5; 3 more
        // seconds bring it back to TEST, and the notification is then checked as posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(button.getText().toString().matches("[1-5]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("TEST", button.getText().toString());

        StatusBarNotification[] posted = shadowOf(activity.getSystemService(NotificationManager.class)).getActiveNotifications();
        assertEquals(1, posted.length);
        assertEquals("Self-Test notification", posted[0].getNotification().extras.getString("android.text"));
        // A listener service built here is handed the posted notification, and the last history
        // line must then record it as boosted; that line doubles as the failure message.
        NotificationListener listener = Robolectric.setupService(NotificationListener.class);
        listener.onNotificationPosted(posted[0]);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> history = Files.readAllLines(new File(activity.getCacheDir(), "NotificationBoosterLog.txt").toPath());
        assertTrue(history.get(history.size() - 1), history.get(history.size() - 1).contains("\"boosted\":true"));
    }

    @Test
    @Config(qualifiers = "h1000dp") // room for both rows
    public void notificationActivityListsNewestFirstColouredRefreshesAndClears() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "NotificationBoosterLog.txt");
        // Files.write replaces any earlier content, so the list starts with exactly the two
        // HISTORY entries.
        Files.write(file.toPath(), HISTORY.getBytes());
        Fragment page = openDebugPage(activity, "pref_notification_activity");
        RecyclerView list = page.getView().findViewById(R.id.notification_activity_recycler);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a drawn frame lays the list out
        // Position 0 holds the highest postTime ("New", 2) and position 1 the lowest ("Old", 1),
        // so the list reverses file order; the not-boosted entry is tinted #FFDDDD and the boosted
        // one #DDFFDD.
        NotificationViewHolder newest = (NotificationViewHolder) list.findViewHolderForAdapterPosition(0);
        NotificationViewHolder oldest = (NotificationViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("New", newest.titleView.getText().toString());
        assertEquals("Quiet Time is active", newest.reasonView.getText().toString());
        assertEquals(Color.parseColor("#FFDDDD"), newest.cardView.getBackgroundTintList().getDefaultColor());
        assertEquals("Old", oldest.titleView.getText().toString());
        assertEquals(Color.parseColor("#DDFFDD"), oldest.cardView.getBackgroundTintList().getDefaultColor());

        // The second FileWriter argument appends, adding a third entry with postTime 3, so refresh
        // must reread the file and take the count from 2 to 3.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write("{\"title\":\"Newer\",\"boosted\":true,\"postTime\":3}\n");
        }
        page.getView().findViewById(R.id.refresh_notification_activity_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        // Clear must both delete the file and empty the adapter, taking the count to 0.
        page.getView().findViewById(R.id.clear_notification_activity_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void exportLogcatCollectsPreferencesAndHistoryAndEmailsThem() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Files.write(new File(activity.getCacheDir(), "NotificationBoosterLog.txt").toPath(), HISTORY.getBytes());
        TextView text = openDebugPage(activity, "pref_logcat_export").getView().findViewById(R.id.textViewExportLogcat);
        // The email action in the toolbar is already visible when the export page opens, before
        // its text has loaded.
        assertTrue(activity.toolbar.getMenu().findItem(R.id.imageButtonEmail).isVisible());
        // One second of looper time lets the export text fill in; it must hold both a preference
        // line and the reason from the second HISTORY entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String log = text.getText().toString();
        assertTrue(log, log.contains(" sPreferences - firstRun=false") && log.contains("Quiet Time is active"));

        // The send intent must carry exactly the text shown on screen as EXTRA_TEXT.
        activity.onOptionsItemSelected(activity.toolbar.getMenu().findItem(R.id.imageButtonEmail));
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(log, email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
