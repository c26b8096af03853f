package com.talvonor.io.notificationbooster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.Process;
import android.os.VibratorManager;
import android.provider.Settings;
import android.service.notification.NotificationListenerService.Ranking;
import android.service.notification.NotificationListenerService.RankingMap;
import android.service.notification.StatusBarNotification;

import androidx.preference.PreferenceManager;


import app.booster.MainService;
import app.booster.NotificationItem;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.HashUtil;

/** A notification posted by another app, from the listener through the receiver to its effects. */
@RunWith(RobolectricTestRunner.class)
public class BoostTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    NotificationListener listener;
    CameraManager camera = app.getSystemService(CameraManager.class);
    NotificationManager nm = app.getSystemService(NotificationManager.class);
    int id, records;
    /**
     * Main-thread time passed before each post; 3 s keeps posts clear of the 3 s block after a
     * boost.
     */
    Duration gap = Duration.ofSeconds(3);
    /** The posting apps' channels, which the system's ranking of each post names; this app's own are not among them. */
    Map<String, NotificationChannel> channels = new HashMap<>();

    @Before
    public void setUp() {
        // Beeps play on two threads whose sleeps move the shared clock, so they stay off here.
        prefs.edit().putBoolean("pref_collect_notification_history", true).putBoolean("pref_beep", false).apply();
        // A camera with id "0" gives the boost a torch to switch.
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        listener = Robolectric.setupService(NotificationListener.class);
    }

    /** Posts a notification as the system would and returns the history record it added, or null. */
    NotificationItem post(String pkg, String title, String text, int flags, String channel) throws Exception {
        Notification n = new Notification.Builder(app, channel).setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.ic_dialog_info).build();
        n.flags |= flags;
        // Advancing first places each post one gap after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(gap);
        // ++id gives every post a new id and so a distinct key.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, ++id, null, 0, 0, n, Process.myUserHandle(), null, 1000L);
        Ranking ranking = new Ranking();
        // The ranking is found by the notification's key; a channel missing from the map leaves
        // mChannel null.
        ReflectionHelpers.setField(ranking, "mKey", sbn.getKey());
        ReflectionHelpers.setField(ranking, "mChannel", channels.get(channel));
        listener.onNotificationPosted(sbn, new RankingMap(new Ranking[] {ranking}));
        shadowOf(Looper.getMainLooper()).idle();
        // Each history record is one JSON line in this file; a new last line means this post added
        // a record.
        File log = new File(app.getCacheDir(), "NotificationBoosterLog.txt");
        List<String> lines = log.exists() ? Files.readAllLines(log.toPath()) : List.of();
        NotificationItem added = lines.size() > records ? new Gson().fromJson(lines.get(lines.size() - 1), NotificationItem.class) : null;
        // Remembering the line count makes a post that writes nothing return null.
        records = lines.size();
        return added;
    }

    NotificationItem chat(String text) throws Exception {
        return post("com.example.chat", "Anna", text, 0, "chat");
    }

    /** A quiet time from now + startHours to now + endHours on the given weekday (Day1..Day7), or every day for 0. */
    String quietTime(int startHours, int endHours, int day) {
        LocalTime now = LocalTime.now();
        // Minutes equal now's, so only the hour offsets matter; hours wrap, e.g. 23:40 plus 1 h
        // gives hour 0.
        StringBuilder json = new StringBuilder("{\"StartTimeHour\":" + now.plusHours(startHours).getHour() + ",\"StartTimeMinute\":" + now.getMinute()
                + ",\"EndTimeHour\":" + now.plusHours(endHours).getHour() + ",\"EndTimeMinute\":" + now.getMinute());
        for (int d = 1; d <= 7; d++) {
            json.append(",\"Day").append(d).append("\":").append(day == 0 || day == d);
        }
        return json.append("}").toString();
    }

    @Test
    public void postedNotificationIsBoostedEndToEnd() throws Exception {
        NotificationItem record = chat("Are you there?");

        assertTrue(record.boosted);
        assertEquals("com.example.chat", record.packageName);
        assertEquals("Anna", record.title);
        assertEquals("Are you there?", record.text);
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("DO_NOTIFY", sent.getAction());
        assertEquals("com.example.chat", sent.getStringExtra("NotificationListenerPackageName"));
        assertEquals("Are you there?", new Gson().fromJson(sent.getStringExtra("NotificationObject"), NotificationItem.class).text);
        assertEquals("Anna:\nAnna - Are you there?", ShadowToast.getTextOfLatestToast());

        Notification own = shadowOf(nm).getNotification(0);
        assertEquals("Default notification", own.getChannelId());
        // The app's own notification removes itself after 3000 ms.
        assertEquals(3000L, own.getTimeoutAfter());
        assertEquals(app.getString(R.string.dismiss), own.actions[0].title);
        assertTrue(shadowOf(app.getSystemService(VibratorManager.class).getDefaultVibrator()).isVibrating());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(shadowOf(camera).getTorchMode("0"));

        // The torch stays on for 1000 ms: still on at 999 ms, off at 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(shadowOf(camera).getTorchMode("0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(shadowOf(camera).getTorchMode("0"));

        // The dismiss action cancels the app's own notification.
        own.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(nm).getNotification(0));
    }

    @Test
    public void listenerFiltersRecordTheirReason() throws Exception {
        // Ongoing posts and the app's own posts leave no record; only its self-test text is
        // boosted.
        assertNull(post("com.example.chat", "Call", "ongoing", Notification.FLAG_ONGOING_EVENT, "chat"));
        assertNull(post(app.getPackageName(), "Booster", "own", 0, "chat"));
        assertTrue(post(app.getPackageName(), "Booster", "Self-Test notification", 0, "chat").boosted);
        assertEquals("WhatsApp internal notification ignored", post("com.whatsapp", "Backup in progress", "", 0, "chat").reason);
        assertEquals("WhatsApp internal notification ignored", post("com.whatsapp", "Downloading 2 files", "", 0, "chat").reason);
        assertEquals("Spam SMS ignored", post("com.google.android.apps.messaging", "Spam detected", "", 0, "chat").reason);
        assertEquals("Group summary notification ignored", post("com.example.chat", "Anna", "3 messages", Notification.FLAG_GROUP_SUMMARY, "chat").reason);

        // Only importances named in pref_minimal_priority pass; the posting app's channel comes from the
        // system's ranking, and an unknown channel counts as unspecified.
        channels.put("high", new NotificationChannel("high", "High", NotificationManager.IMPORTANCE_HIGH));
        prefs.edit().putStringSet("pref_minimal_priority", Set.of("IMPORTANCE_HIGH")).apply();
        assertEquals("Priority/Importance not matched", chat("hi").reason);
        NotificationItem high = post("com.example.chat", "Anna", "hi", 0, "high");
        assertTrue(high.boosted);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, high.importance);
        prefs.edit().remove("pref_minimal_priority").apply();

        // The same title, text and package within a day is skipped; entries older than a day are pruned first.
        long old = System.currentTimeMillis() / 1000 - 24 * 60 * 60 - 100;
        // Entries are "<epoch seconds>|<hash>", the hash taken over title, text and package run
        // together.
        prefs.edit().putStringSet("already_notified", Set.of(old + "|" + HashUtil.hash("AnnaAgaincom.example.chat"))).apply();
        assertTrue(chat("Again").boosted);
        assertFalse(prefs.getStringSet("already_notified", null).stream().anyMatch(e -> e.startsWith(old + "|")));
        assertEquals("Notification already boosted", chat("Again").reason);
        // With the same-notification check off, the same post boosts again.
        prefs.edit().putBoolean("pref_skip_same_notification", false).apply();
        assertTrue(chat("Again").boosted);
    }

    @Test
    public void receiverSilencesByGlobalRules() throws Exception {
        // Turning the same-notification check off lets the repeated "hi" reach the later rules.
        prefs.edit().putBoolean("pref_skip_same_notification", false).putBoolean("appServiceActive", false).apply();
        assertEquals("Notification Booster paused", chat("hi").reason);
        prefs.edit().putBoolean("appServiceActive", true).putBoolean("pref_keep_quiet_during_airplane", true).apply();
        // The receiver reads the key through Settings.System, which the device redirects to Global.
        Settings.System.putInt(app.getContentResolver(), "airplane_mode_on", 1);
        assertEquals("Keep quiet during airplane mode", chat("hi").reason);
        Settings.System.putInt(app.getContentResolver(), "airplane_mode_on", 0);
        assertTrue(chat("hi").boosted);

        // A boost blocks the next ones for 3 s.
        gap = Duration.ofMillis(2999);
        assertEquals("Notification already triggered", chat("hi").reason);
        gap = Duration.ofMillis(1);
        assertTrue(chat("hi").boosted);
        gap = Duration.ofSeconds(3);

        // With "1", a second post from the same package in a row is suppressed, while a post from
        // another package still boosts.
        prefs.edit().putString("pref_suppress_consecutive", "1").apply();
        assertTrue(chat("hi").boosted);
        assertEquals("Suppressing consecutive notifications", chat("hi").reason);
        assertTrue(post("com.example.mail", "Bob", "hi", 0, "mail").boosted);
        prefs.edit().putString("pref_suppress_consecutive", "0").putBoolean("pref_suppress_screen_on", true).apply();
        assertEquals("Suppress when screen is awake", chat("hi").reason);
    }

    @Test
    public void profilesSilenceByAppsQuietTimesKeywordsAndDnd() throws Exception {
        // Once a profile exists, an app must be in its appslist to be boosted.
        prefs.edit().putBoolean("pref_skip_same_notification", false).putStringSet("profilesList", Set.of("p")).apply();
        SharedPreferences profile = app.getSharedPreferences("p", Context.MODE_PRIVATE);
        assertEquals("Not in Apps List", chat("hi").reason);

        // Under Do Not Disturb a profile without overrides boosts with no effects.
        profile.edit().putStringSet("appslist", Set.of("com.example.chat"))
                .putBoolean("pref_override_dnd", false).putBoolean("pref_override_ringer", false).apply();
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        // INTERRUPTION_FILTER_NONE is full Do Not Disturb; setting it needs the policy access
        // granted above.
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
        // Torch off first, so the check shows whether this boost turned it on.
        camera.setTorchMode("0", false);
        assertTrue(chat("hi").boosted);
        // Null: no wake lock was taken in this test.
        assertNull(ShadowPowerManager.getLatestWakeLock());
        assertFalse(shadowOf(app.getSystemService(VibratorManager.class).getDefaultVibrator()).isVibrating());
        assertFalse(shadowOf(camera).getTorchMode("0"));
        profile.edit().putBoolean("pref_override_dnd", true).apply();
        assertTrue(chat("hi").boosted);
        assertTrue(shadowOf(app.getSystemService(VibratorManager.class).getDefaultVibrator()).isVibrating());

        // Day1 is Sunday.
        int today = LocalDate.now().getDayOfWeek().getValue() % 7 + 1;
        profile.edit().putString("pref_quiettime_t", quietTime(-1, 1, today)).apply();
        assertEquals("Quiet Time is active", chat("hi").reason);
        // today % 7 + 1 is tomorrow, so the same hours are not active today.
        profile.edit().putString("pref_quiettime_t", quietTime(-1, 1, today % 7 + 1)).apply();
        assertTrue(chat("hi").boosted);
        // A start after the end spans midnight.
        profile.edit().putString("pref_quiettime_t", quietTime(-1, -2, 0)).apply();
        assertEquals("Quiet Time is active", chat("hi").reason);
        // From an hour ahead round to an hour ago leaves out only the two hours around now.
        profile.edit().putString("pref_quiettime_t", quietTime(1, -1, 0)).apply();
        assertTrue(chat("hi").boosted);

        // One keyword per line, matched regardless of case: "FLOOD" matches "flood".
        profile.edit().putString("pref_profile_keywords_match", "fire\nflood").apply();
        assertEquals("No keywords match", chat("hi").reason);
        assertTrue(chat("The FLOOD is coming").boosted);
    }

    @Test
    public void restartServiceAndResumeBroadcasts() {
        prefs.edit().putBoolean("pref_persistent_notification", true).apply();
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        assertEquals("notificationbooster.permanence", shadowOf(service.get()).getLastForegroundNotification().getChannelId());
        nm.cancelAll();
        // With the persistent notification on, destroying the service starts it again and posts
        // notification 2 on "Background Service".
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Background Service", shadowOf(nm).getNotification(2).getChannelId());

        // Any stored auto-resume time: the RESUME broadcast reactivates the service and sets it
        // back to "0".
        prefs.edit().putBoolean("appServiceActive", false).putString("appServiceAutoResume", "1700000000").apply();
        // setPackage restricts the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent("RESUME").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("appServiceActive", false));
        assertEquals("0", prefs.getString("appServiceAutoResume", null));
    }
}
