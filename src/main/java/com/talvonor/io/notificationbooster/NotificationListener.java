/*
 * Filters notifications posted by other apps and forwards those that pass to
 * MainBroadcastReceiver. The two-argument onNotificationPosted stores the system ranking in the
 * static postedRanking only while the one-argument handler runs, and getChannelImportance reads it
 * to find the poster's channel importance. The one-argument handler builds a NotificationItem and
 * runs app-specific, group-summary, importance and duplicate checks in that order. A rejected item
 * is written through writeLog; an accepted item is stored as a timestamped hash in the
 * "already_notified" preference set and broadcast as JSON with action DO_NOTIFY. onCreate must run
 * first, since it sets the receiver, preferences and appContext fields that the later steps use.
 */
package com.talvonor.io.notificationbooster;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import app.booster.NotificationItem;

import util.HashUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import androidx.preference.PreferenceManager;

/**
 * Listens to every posted notification and drops those that fail the filters below. It broadcasts
 * the rest to MainBroadcastReceiver as JSON, and each drop writes a JSON record with its
 * reason to the history log.
 */
public class NotificationListener extends NotificationListenerService {

    /**
     * Overwritten for each posted notification and shared by the later steps of that call.
     */
    public String postedPackage = "";
    /**
     * Only its class is used, as the explicit target of the broadcast intent.
     */
    public MainBroadcastReceiver receiver;
    public SharedPreferences preferences;
    public Context appContext;
    // The system's ranking of the notification being posted: another app's channel is known to a
    // listener only through it, as getNotificationChannel looks in this app's own channels.
    public static Ranking postedRanking;

    /**
     * Takes the channel from the system's ranking of the posted notification when there is one.
     * Returns -1000 when the notification manager is unavailable or no channel matches the
     * notification's channel id. The importance filter treats -1000 as "IMPORTANCE_UNSPECIFIED".
     */
    public static int getChannelImportance(Notification notification, Context context) {
        if (postedRanking != null && postedRanking.getChannel() != null) {
            return postedRanking.getChannel().getImportance();
        }
        // The fallback searches only the channels visible to this app's NotificationManager.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            NotificationChannel channel = notificationManager.getNotificationChannel(notification.getChannelId());

            if (channel != null) {
                return channel.getImportance();
            }
        }

        return -1000;
    }

    /**
     * Appends one JSON line per call to a file in the cache directory, only when the history
     * preference is on (default off). Each call opens, writes and closes the file. Errors are
     * logged and never thrown, so a failed write does not stop filtering.
     */
    public final void writeLog(String value) {
        if (!preferences.getBoolean("pref_collect_notification_history", false)) { //do logging only when enabled in the preferences
            return;
        }

        File path = appContext.getCacheDir();
        String fileName = "NotificationBoosterLog.txt";
        File logFile = new File(path, fileName);

        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (Exception e) {
                Log.e("NotificationBooster", "NotificationListener" + e);
            }
        }
        try {
            // FileWriter in append mode keeps earlier lines and creates the file if it is still
            // missing.
            BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true));
            writer.write(value);
            writer.newLine();
            writer.flush();
            writer.close();
        } catch (IOException e) {
            Log.e("NotificationBooster", "NotificationListener" + e);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {

        // The listener binding must come from the superclass for the system to deliver
        // notifications.
        return super.onBind(intent);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // These fields stay null until onCreate runs, and every handler below depends on them.
        receiver = new MainBroadcastReceiver();
        preferences = PreferenceManager.getDefaultSharedPreferences(NotificationListener.this);
        appContext = getApplicationContext();
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        // getRanking fills the passed Ranking and returns false for an unknown key, which leaves
        // postedRanking null.
        Ranking ranking = new Ranking();
        postedRanking = rankingMap != null && rankingMap.getRanking(sbn.getKey(), ranking) ? ranking : null;
        onNotificationPosted(sbn);
        // Cleared afterwards so a call made without a ranking map does not see the previous
        // notification's ranking.
        postedRanking = null;
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        Notification currentNotification = sbn.getNotification();
        // Whole seconds since the epoch; used as the timestamp for duplicate entries and their
        // one-day expiry.
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

        NotificationChannel channel = null;
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Looked up among this app's channels only; used just for channelDescription.
            channel = notificationManager.getNotificationChannel(currentNotification.getChannelId());
        }

        postedPackage = sbn.getPackageName();
        String title = "";
        String text = "";

        BaseBundle extras = sbn.getNotification().extras;
        try {
            // String.valueOf on an absent key gives the text "null", not ""; the catch keeps ""
            // only when reading extras fails.
            title = String.valueOf(extras.get("android.title"));
        } catch (Exception ignored) {
        }
        try {
            text = String.valueOf(extras.get("android.text"));
        } catch (Exception ignored) {
        }

        boolean isOngoing = sbn.isOngoing();

        // Ongoing notifications are skipped entirely, without a log entry.
        if (!isOngoing) {

            // This app's own notifications are dropped silently unless the text is exactly
            // "Self-Test notification".
            if (postedPackage.equals("com.talvonor.io.notificationbooster") && !text.equals("Self-Test notification")) {  //do not notify when it comes from the notification booster app (except when we send the self-test notification :-)
                return;
            }

            final NotificationItem notification = new NotificationItem();

            final PackageManager pm = getApplicationContext().getPackageManager();
            ApplicationInfo ai;
            try {
                ai = pm.getApplicationInfo(postedPackage, 0);
            } catch (final PackageManager.NameNotFoundException e) {
                ai = null;
            }
            // Falls back to the notification title when the package cannot be found.
            final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : title);

            final String key = sbn.getKey();
            notification.appName = applicationName;
            notification.postTime = sbn.getPostTime();
            notification.packageName = postedPackage;
            notification.title = title;
            notification.text = text;
            final int id = sbn.getId();

            // Uses postedRanking when the two-argument callback set it, so another app's channel
            // importance is found.
            notification.importance = getChannelImportance(currentNotification, appContext);

            notification.priority = sbn.getNotification().priority;
            notification.ongoing = sbn.isOngoing();

            String category = currentNotification.category;
            notification.group = sbn.isGroup();

            String group = currentNotification.getGroup();

            int localOnlyFlags = sbn.getNotification().flags;
            int groupSummaryFlags = sbn.getNotification().flags;
            int foregroundServiceFlags = sbn.getNotification().flags;
            int groupConversationFlags = sbn.getNotification().flags;

            // Calling equals on the constant gives false for a null category rather than throwing.
            notification.reminder = Notification.CATEGORY_REMINDER.equals(currentNotification.category);

            String calendarEventId = String.valueOf(currentNotification.extras.get("android.intent.extra.NOTIFICATION_ID"));
            String googleVoiceNotificationUUID = String.valueOf(currentNotification.extras.get(Notification.EXTRA_TITLE));

            String channelDescription = "";
            if (channel != null) {
                channelDescription = channel.toString();
            }

            //WhatsApp specific
            if (notification.packageName.equals("com.whatsapp") && (title.equalsIgnoreCase("WhatsApp")
                    || title.equalsIgnoreCase("Backup in progress")
                    || title.toUpperCase().startsWith("DOWNLOADING ")
                    || title.toUpperCase().startsWith("NEW MESSAGES "))) {
                // The matches ignore case: exact titles "WhatsApp" or "Backup in progress", or
                // titles starting with "DOWNLOADING " or "NEW MESSAGES ", e.g. "Downloading 3
                // files". Each rejection is written to both the history file and logcat.
                notification.boosted = false;
                notification.reason = "WhatsApp internal notification ignored";
                GsonBuilder builder = new GsonBuilder();
                writeLog(builder.create().toJson(notification));
                Log.i("NotificationBooster", "NotificationListener" + new Gson().toJson(notification));
                return;
            }

            //Google Messages (SMS) specific
            if (notification.packageName.equals("com.google.android.apps.messaging") && (title.equalsIgnoreCase("Spam detected"))) {
                // Only an exact, case-insensitive "Spam detected" title is rejected; other
                // Messages notifications go on to the next checks.
                notification.boosted = false;
                notification.reason = "Spam SMS ignored";
                GsonBuilder builder = new GsonBuilder();
                writeLog(builder.create().toJson(notification));
                Log.i("NotificationBooster", "NotificationListener" + new Gson().toJson(notification));
                return;
            }

            // 0x200 is Notification.FLAG_GROUP_SUMMARY; only summaries are dropped, and the
            // children of the group are still checked.
            if ((sbn.getNotification().flags & 0x200) > 0) {
                notification.boosted = false;
                notification.reason = "Group summary notification ignored";
                GsonBuilder builder = new GsonBuilder();
                writeLog(builder.create().toJson(notification));
                Log.i("NotificationBooster", "NotificationListener" + new Gson().toJson(notification));
                return;
            }

            Set<String> silentPriorities = null;
            // With no saved preference the set is null and the importance check is skipped
            // entirely.
            silentPriorities = preferences.getStringSet("pref_minimal_priority", null);

            //only channel importances selected in the preferences get boosted
            if (silentPriorities != null) {
                // A listed importance passes, e.g. with the set {"IMPORTANCE_HIGH"} a DEFAULT
                // channel is rejected. A value not among the six, such as IMPORTANCE_MAX, matches
                // no clause and passes.
                if ((getChannelImportance(currentNotification, appContext) == NotificationManager.IMPORTANCE_HIGH && !silentPriorities.contains("IMPORTANCE_HIGH"))
                        || (getChannelImportance(currentNotification, appContext) == NotificationManager.IMPORTANCE_DEFAULT && !silentPriorities.contains("IMPORTANCE_DEFAULT"))
                        || (getChannelImportance(currentNotification, appContext) == NotificationManager.IMPORTANCE_LOW && !silentPriorities.contains("IMPORTANCE_LOW"))
                        || (getChannelImportance(currentNotification, appContext) == NotificationManager.IMPORTANCE_MIN && !silentPriorities.contains("IMPORTANCE_MIN"))
                        || (getChannelImportance(currentNotification, appContext) == NotificationManager.IMPORTANCE_NONE && !silentPriorities.contains("IMPORTANCE_NONE"))
                        || (getChannelImportance(currentNotification, appContext) == -1000 && !silentPriorities.contains("IMPORTANCE_UNSPECIFIED"))
                ) {
                    notification.boosted = false;
                    notification.reason = "Priority/Importance not matched";
                    GsonBuilder builder = new GsonBuilder();
                    writeLog(builder.create().toJson(notification));
                    Log.i("NotificationBooster", "NotificationListener" + new Gson().toJson(notification));
                    return;
                }
            }

            //delete all older entries
            Set<String> alreadyNotified = preferences.getStringSet("already_notified", new HashSet<String>());
            alreadyNotified = new HashSet<String>(alreadyNotified); // the scan removes from a copy, as the set preferences hand out must not change
            // An explicit iterator lets it.remove drop expired entries during the scan.
            Iterator<String> it = alreadyNotified.iterator();
            while (it.hasNext()) {
                final String item = it.next();
                final String[] itemParts = item.split("\\|");
                // Each entry is "seconds|hash"; the part before the first '|' is the post time.
                final long notificationTimeStampInSeconds = Long.parseLong(itemParts[0]);
                if (notificationTimeStampInSeconds + 24 * 60 * 60 < seconds) { //everything older then one day
                    // E.g. an entry stored at 1000 s is removed once the time passes 87400 s.
                    it.remove();
                } else if (preferences.getBoolean("pref_skip_same_notification", true) && HashUtil.hash(title + text + sbn.getPackageName()).equals(item.split("\\|", 2)[1])) { //check if existing
                    Log.i("NotificationBooster", "NotificationListener Notification already boosted. Skipping...");
                    notification.boosted = false;
                    notification.reason = "Notification already boosted";
                    GsonBuilder builder = new GsonBuilder();
                    writeLog(builder.create().toJson(notification));
                    return;
                }
            }

            // Notifications from these packages are never recorded, so the duplicate check never
            // rejects them.
            Set<String> appsNotWithTimeStamp = new HashSet<>();
            appsNotWithTimeStamp.add("com.talvonor.io.notificationbooster");
            appsNotWithTimeStamp.add("com.google.android.calendar");
            appsNotWithTimeStamp.add("com.samsung.android.calendar");

            if (!appsNotWithTimeStamp.contains(postedPackage)) {
                final Set<String> tmpNotSet = new HashSet<String>(alreadyNotified); //clone the actual set
                // Stores a new set rather than the one read; apply writes asynchronously.
                tmpNotSet.add(seconds + "|" + HashUtil.hash(title + text + sbn.getPackageName()));

                //remember this notification with its timestamp
                preferences.edit()
                        .putStringSet("already_notified", tmpNotSet)
                        .apply();
            }

            Log.i("NotificationBooster", "NotificationListener sending DO_NOTIFY to mainBroadcastReceiver for NotificationListenerPackageName=" + postedPackage);

            // An explicit intent to MainBroadcastReceiver within this app, carrying the package
            // name and the item as JSON.
            Intent i = new Intent(appContext, receiver.getClass());
            i.putExtra("NotificationListenerPackageName", postedPackage);
            i.putExtra("NotificationObject", new Gson().toJson(notification));
            i.setAction("DO_NOTIFY");
            sendBroadcast(i);
        }
    }
}
