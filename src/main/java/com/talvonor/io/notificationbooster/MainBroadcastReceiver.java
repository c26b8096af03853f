/*
 * Handles the app's own broadcasts: restarting the foreground service, cancelling its status
 * notification, resuming after a pause and, mainly, deciding whether an incoming notification
 * should be boosted. For DO_NOTIFY the intent carries a NotificationItem as JSON, which is wrapped
 * in a NotifyUtility whose preferences drive an optional toast and status notification. A chain of
 * checks then sets boosted and reason on the item: paused, airplane mode, already triggered,
 * consecutive window, screen awake, and per-profile apps list, quiet time and keywords. The
 * isTriggered flag and the per-package lastNotificationTime persist in preferences between
 * broadcasts. When nothing silences the item, the screen, beep, vibration and torch run under
 * flags set by the chosen profile, and the item may be appended as a JSON line to a cache file.
 */
package com.talvonor.io.notificationbooster;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import runnables.DelayedToastTask;

import app.booster.MainService;
import app.booster.NotificationItem;
import app.booster.NotifyTask;
import app.booster.NotifyUtility;
import app.booster.DndOverrideTask;
import app.booster.QuietTime;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;

import androidx.preference.PreferenceManager;

/**
 * Keeps the context and default preferences of the current broadcast in public fields, which every
 * onReceive call overwrites before any branch runs; this receiver itself is handed to the
 * DelayedToastTask posted on restart.
 */
public class MainBroadcastReceiver extends BroadcastReceiver {
    public Context context;
    public SharedPreferences preferences;


    /**
     * Compares the action with each known string through Objects.equals, so a null action matches
     * none; the strings differ, so at most one branch runs per broadcast.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        this.context = context;
        Log.i("NotificationBooster", "MainBroadcastReceiver onReceive: " + intent.getAction() + " notificationId " + intent.getIntExtra("notificationId", 0));
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // RESTARTSERVICE refreshes the persistent notification, optionally shows a toast, then
        // starts MainService in the foreground.
        if (Objects.equals(intent.getAction(), "RESTARTSERVICE")) {
            Log.i("NotificationBooster", "MainBroadcastReceiver onReceive: RESTARTSERVICE");
            NotifyUtility.doPersistentNotification(context);
            if (preferences.getBoolean("pref_balloon", true)) {
                Toast toast = Toast.makeText(context, context.getString(R.string.app_name) + " service running", Toast.LENGTH_SHORT);
                toast.show();
                // The no-argument Handler uses the current thread's looper, which is the main
                // thread for onReceive; the task gets code 10, this receiver and the toast, and
                // runs one second later.
                new Handler().postDelayed(new DelayedToastTask(this, 10, toast), 1000L);
            }
            // A service started this way must call startForeground shortly after starting, or the
            // system stops it.
            context.startForegroundService(new Intent(context, MainService.class));
        }
        if (Objects.equals(intent.getAction(), "DISMISS")) {
            // The id extra defaults to 0, which is the same fixed id DO_NOTIFY posts under, so
            // even a missing extra cancels that status notification.
            Log.i("NotificationBooster", "MainBroadcastReceiver onReceive: DISMISS");
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(intent.getIntExtra("notificationId", 0));
        }
        if (Objects.equals(intent.getAction(), "DO_NOTIFY")) {
            Log.i("NotificationBooster", "MainBroadcastReceiver onReceive: DO_NOTIFY: " + intent.getStringExtra("NotificationObject"));

            String NotificationListenerPackageName = intent.getStringExtra("NotificationListenerPackageName");
            String NotificationObject = intent.getStringExtra("NotificationObject");
            // Fields of callback are read below without a null check, so the NotificationObject
            // extra must hold valid NotificationItem JSON.
            NotificationItem callback = new Gson().fromJson(NotificationObject, NotificationItem.class);
            NotifyUtility notifyUtility = new NotifyUtility(context, NotificationListenerPackageName, callback);
            // Settings for this branch come from notifyUtility.prefs, while the history switch
            // near the end reads the receiver's default preferences.
            SharedPreferences notifyPreferences = notifyUtility.prefs;
            if (notifyPreferences.getBoolean("pref_balloon", true)) {
                Toast toast = Toast.makeText(context, callback.appName + ":\n" + callback.title + " - " + callback.text, Toast.LENGTH_LONG);
                toast.show();
                new Handler().postDelayed(new DelayedToastTask(notifyUtility, 11, toast), 1000L);
            }
            // A single fixed id of 0 means each new status notification replaces the previous one,
            // and the dismiss PendingIntent uses 0 as its request code.
            Integer notificationId = 0;
            if (notifyPreferences.getBoolean("pref_notify", true)) {
                String title = context.getString(R.string.app_name);
                PackageManager packageManager = context.getApplicationContext().getPackageManager();
                try {
                    // profileName is looked up as a package name and replaced by that app's label;
                    // an unknown package leaves an empty string, so the text is built with a blank
                    // name.
                    notifyUtility.profileName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(notifyUtility.profileName, PackageManager.GET_META_DATA));
                } catch (PackageManager.NameNotFoundException e) {
                    notifyUtility.profileName = "";
                }
                String text = context.getString(R.string.default_notification_text, notifyUtility.profileName);
                String channelName = context.getString(R.string.channel_name);
                String channelDescription = context.getString(R.string.channel_description);
                // Creating a channel with an existing id does not change its importance, so
                // repeating this on every broadcast only refreshes name and description.
                NotificationChannel channel = new NotificationChannel("Default notification", channelName, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(channelDescription);
                context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
                Log.i("NotificationBooster", "NotifyUtility doNotification - pref_notify=true areNotificationsEnabled=" + NotificationManagerCompat.from(context).areNotificationsEnabled());
                Intent dismissIntent = new Intent(context, MainBroadcastReceiver.class);
                dismissIntent.putExtra("MESSAGE", "Dismiss clicked!");
                dismissIntent.putExtra("notificationId", notificationId);
                dismissIntent.setAction("DISMISS");
                // Same request code and same intent mean one shared PendingIntent whose extras
                // FLAG_UPDATE_CURRENT replaces; FLAG_IMMUTABLE satisfies the mutability flag newer
                // Android versions require.
                PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context, notificationId, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Default notification");
                builder.setSmallIcon(2131230921);
                builder.setContentTitle(title);
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                String dismiss = context.getString(R.string.dismiss);
                builder.addAction(new NotificationCompat.Action(0, dismiss, dismissPendingIntent));
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText(text);
                builder.setStyle(style);
                builder.setContentText(text);
                if (notifyPreferences.getBoolean("pref_notify_auto_dismiss", true)) {
                    // The system cancels the notification on its own after 3000 ms.
                    builder.setTimeoutAfter(3000L);
                    Log.i("NotificationBooster", "NotifyUtility doNotification - pref_notify_auto_dismiss=true");
                }
                Notification notification = builder.build();
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId.intValue(), notification);
            }
            // A missing key counts as active, so only an explicit false pauses boosting.
            boolean appServiceActive = notifyPreferences.getBoolean("appServiceActive", true);
            NotificationItem item = notifyUtility.callback;
            // Decides whether the notification is silenced; leaving the block early keeps it silent
            check:
            {
                if (!appServiceActive) {
                    Log.i("NotificationBooster", "NotifyUtility appServiceActive=false silence=true");
                    item.boosted = false;
                    item.reason = "Notification Booster paused";
                } else {
                    boolean keepQuietDuringAirplane = notifyPreferences.getBoolean("pref_keep_quiet_during_airplane", false);
                    Context utilityContext = notifyUtility.context;
                    // Settings.System airplane_mode_on reads 0 when off or absent, so only a
                    // non-zero value with the option on silences.
                    if (keepQuietDuringAirplane && Settings.System.getInt(utilityContext.getContentResolver(), "airplane_mode_on", 0) != 0) {
                        Log.i("NotifyUtility", "getAirplaneMode=" + Settings.System.getInt(utilityContext.getContentResolver(), "airplane_mode_on", 0) + " pref_keep_quiet_during_airplane=" + keepQuietDuringAirplane + " silence changing to true");
                        item.boosted = false;
                        item.reason = "Keep quiet during airplane mode";
                    } else if (!notifyPreferences.getBoolean("isTriggered", false)) {
                        Log.i("NotificationBooster", "NotifyUtility isTriggered=false chaing to true");
                        // Set before the remaining checks, so later DO_NOTIFY broadcasts take the
                        // "already triggered" branch until the flag is cleared again; a NotifyTask
                        // with code 3 is posted to run three seconds later.
                        notifyPreferences.edit().putBoolean("isTriggered", true).apply();
                        new Handler().postDelayed(new NotifyTask(notifyUtility, 3), 3000L);
                        // The preference is stored as a string; a value that is not a whole number
                        // makes parseInt throw.
                        int suppressMinutes = Integer.parseInt(notifyPreferences.getString("pref_suppress_consecutive", "0"));
                        if (suppressMinutes > 0) {
                            long nowSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            // Compares seconds, for example a setting of "5" gives a 300 second
                            // window: last time 1000, now 1250 gives 250 ≤ 300, so it is
                            // suppressed, and the stored time is not refreshed, so the window
                            // still counts from 1000.
                            if (nowSeconds - notifyPreferences.getLong("lastNotificationTime" + NotificationListenerPackageName, 0L) <= suppressMinutes * 60L) {
                                item.boosted = false;
                                item.reason = "Suppressing consecutive notifications";
                                break check;
                            }
                            // Written only when the notification passes, and keyed by the source
                            // package, so each package keeps its own window.
                            notifyPreferences.edit().putLong("lastNotificationTime" + NotificationListenerPackageName, nowSeconds).apply();
                        }
                        boolean suppressScreenOn = notifyPreferences.getBoolean("pref_suppress_screen_on", false);
                        Display[] displays = ((DisplayManager) utilityContext.getSystemService(Context.DISPLAY_SERVICE)).getDisplays();
                        // Only the first display that is not off is looked at
                        for (Display display : displays) {
                            if (display.getState() == Display.STATE_OFF) {
                                continue;
                            }
                            // With the option on, an awake display silences; with it off the loop
                            // stops at the first awake display without effect; if every display is
                            // off the checks continue.
                            if (suppressScreenOn) {
                                Log.i("NotificationBooster", "NotifyUtility getDisplayScreenState - pref_suppress_screen_on " + suppressScreenOn + " silence changing to true");
                                item.boosted = false;
                                item.reason = "Suppress when screen is awake";
                                break check;
                            }
                            break;
                        }
                        // Starts false, so an empty profilesList skips the loop and the
                        // notification is boosted.
                        boolean silenced = false;
                        // Profiles are tried in set order; a silenced profile moves to the next,
                        // and the first profile that passes every check ends the loop.
                        for (String profile : notifyPreferences.getStringSet("profilesList", new HashSet<>())) {
                            SharedPreferences profilePreferences = utilityContext.getSharedPreferences(profile, Context.MODE_PRIVATE);
                            Set<String> appsList = profilePreferences.getStringSet("appslist", new HashSet<>());
                            // The app's own package and a fixed tester package skip the apps list
                            // check; the list is tested against the listener's package name while
                            // the exemptions test item.packageName.
                            if (!appsList.contains(NotificationListenerPackageName) && !item.packageName.equals(utilityContext.getPackageName()) && !item.packageName.equals("com.talvonor.io.notificationlistenertester")) {
                                Log.i("NotificationBooster", "NotifyUtility exclude_app  getPackageName=" + utilityContext.getPackageName() + " NotificationListenerPackageName=" + NotificationListenerPackageName + " silence changing to true " + NotificationListenerPackageName + " applist=" + appsList);
                                item.boosted = false;
                                item.reason = "Not in Apps List";
                                silenced = true;
                            } else {
                                // Either branch assigns silenced, so a result from an earlier
                                // profile never carries into this one.
                                silenced = false;
                            }
                            // Every key starting with pref_quiettime is a separate window, so one
                            // profile can hold several quiet times and any active one silences.
                            for (Map.Entry<String, ?> entry : profilePreferences.getAll().entrySet()) {
                                if (entry.getKey().startsWith("pref_quiettime")) {
                                    QuietTime quietTime = new QuietTime(entry.getValue().toString());
                                    Locale locale = Locale.US;
                                    // Zero-padded 24-hour strings, for example startHour 22 and
                                    // startMinute 5 give "22:05", matching the "HH:mm" format of
                                    // the current time passed to checkTime.
                                    String startTime = String.format(locale, "%02d:%02d", quietTime.startHour, quietTime.startMinute);
                                    String endTime = String.format(locale, "%02d:%02d", quietTime.endHour, quietTime.endMinute) + " ";
                                    Log.i("NotificationBooster", "NotifyUtility pref_quiettime=" + new Gson().toJson(quietTime) + " getDayOfWeek=" + LocalDate.now().getDayOfWeek().getValue() + " checkTime=" + NotifyUtility.checkTime(startTime, endTime, LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"))));
                                    if (NotifyUtility.checkTime(startTime, endTime, LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")))) {
                                        Log.i("NotificationBooster", "NotifyUtility hours in between QuietTime");
                                        DayOfWeek dayOfWeek = LocalDate.now().getDayOfWeek();
                                        TextStyle style = TextStyle.SHORT;
                                        // Locale.US fixes the short day names, so on a Wednesday
                                        // the name is "Wed" and only quietTime.wednesday decides
                                        // whether the window applies.
                                        if (dayOfWeek.getDisplayName(style, locale).equals("Sun") && quietTime.sunday
                                                || LocalDate.now().getDayOfWeek().getDisplayName(style, locale).equals("Mon") && quietTime.monday
                                                || LocalDate.now().getDayOfWeek().getDisplayName(style, locale).equals("Tue") && quietTime.tuesday
                                                || LocalDate.now().getDayOfWeek().getDisplayName(style, locale).equals("Wed") && quietTime.wednesday
                                                || LocalDate.now().getDayOfWeek().getDisplayName(style, locale).equals("Thu") && quietTime.thursday
                                                || LocalDate.now().getDayOfWeek().getDisplayName(style, locale).equals("Fri") && quietTime.friday
                                                || LocalDate.now().getDayOfWeek().getDisplayName(style, locale).equals("Sat") && quietTime.saturday) {
                                            Log.i("NotificationBooster", "NotifyUtility pref_quiettime silence changing to true");
                                            item.boosted = false;
                                            item.reason = "Quiet Time is active";
                                            silenced = true;
                                        }
                                    }
                                }
                            }
                            String keywords = profilePreferences.getString("pref_profile_keywords_match", "");
                            // An empty keyword setting matches everything; the self-test text
                            // bypasses keyword filtering.
                            if (!keywords.isEmpty() && !item.text.equals("Self-Test notification")) {
                                boolean keywordMatched = false;
                                // Keywords are split on any line break and compared as lower-case
                                // substrings of title or text, for example "urgent" matches the
                                // title "Urgent call"; one match is enough.
                                for (String keyword : keywords.split("\\R")) {
                                    String lowerKeyword = keyword.toLowerCase();
                                    if (item.title.toLowerCase().contains(lowerKeyword) || item.text.toLowerCase().contains(lowerKeyword)) {
                                        keywordMatched = true;
                                    }
                                }
                                if (!keywordMatched) {
                                    item.boosted = false;
                                    item.reason = "No keywords match";
                                    silenced = true;
                                }
                            }
                            if (silenced) {
                                continue;
                            }
                            // Both override options default to true when the profile has not
                            // stored them.
                            boolean overrideDnd = profilePreferences.getBoolean("pref_override_dnd", true);
                            boolean overrideRinger = profilePreferences.getBoolean("pref_override_ringer", true);
                            AudioManager audioManager = (AudioManager) utilityContext.getSystemService(Context.AUDIO_SERVICE);
                            NotificationManager notificationManager = (NotificationManager) utilityContext.getSystemService(Context.NOTIFICATION_SERVICE);
                            // With neither override, an active Do Not Disturb filter turns all
                            // four outputs off, while a silent or vibrate ringer turns off only
                            // the beep; with either override, all four are turned on.
                            if (!overrideDnd && !overrideRinger) {
                                if (notificationManager.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_ALL) {
                                    notifyUtility.wakeScreen = false;
                                    notifyUtility.beepEnabled = false;
                                    notifyUtility.vibrate = false;
                                    notifyUtility.torchEnabled = false;
                                } else if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                                    notifyUtility.beepEnabled = false;
                                }
                            } else {
                                notifyUtility.wakeScreen = true;
                                notifyUtility.beepEnabled = true;
                                notifyUtility.vibrate = true;
                                notifyUtility.torchEnabled = true;
                            }
                            if (overrideDnd || overrideRinger) {
                                // Started on its own thread with the profile's two override
                                // choices, so this receiver does not wait for it.
                                DndOverrideTask dndOverrideTask = new DndOverrideTask(utilityContext, overrideDnd, overrideRinger);
                                new Thread(dndOverrideTask).start();
                            }
                            // Only the first passing profile sets the outputs; later profiles are
                            // not consulted.
                            break;
                        }
                        if (!silenced) {
                            // boosted is set true here, but reason may still hold text written by
                            // a profile that was skipped earlier.
                            item.boosted = true;
                            if (notifyUtility.wakeScreen && notifyPreferences.getBoolean("pref_wake_screen", true)) {
                                Log.i("NotificationBooster", "NotifyUtility doWakeScreen - pref_wake_screen=true");
                                PowerManager powerManager = (PowerManager) utilityContext.getSystemService(Context.POWER_SERVICE);
                                // Both wake locks use a 2000 ms timeout, so they release
                                // themselves; the bright lock with ACQUIRE_CAUSES_WAKEUP turns the
                                // screen on, and the partial lock keeps the CPU running for the
                                // same time.
                                powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "notificationbooster:wakeupscreen").acquire(2000L);
                                powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "notificationbooster:wakeupscreen").acquire(2000L);
                            }
                            // Called whenever the item is boosted; any checks on the beep flag or
                            // its preference happen inside doBeep.
                            notifyUtility.doBeep();
                            if (notifyUtility.vibrate && notifyPreferences.getBoolean("pref_vibrate", true)) {
                                Log.i("NotificationBooster", "NotifyUtility doVibrate - pref_vibrate=true");
                                // VibratorManager exists from Android 12 (API 31); older versions
                                // get the Vibrator service directly.
                                Vibrator vibrator = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                        ? ((VibratorManager) utilityContext.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator()
                                        : (Vibrator) utilityContext.getSystemService(Context.VIBRATOR_SERVICE);
                                // One vibration of one second at the device's default strength.
                                vibrator.vibrate(VibrationEffect.createOneShot(1000L, VibrationEffect.DEFAULT_AMPLITUDE));
                            }
                            if (notifyUtility.torchEnabled && notifyPreferences.getBoolean("pref_torch", true)) {
                                Log.i("NotificationBooster", "NotifyUtility doTorch on - pref_torch=true");
                                CameraManager cameraManager = (CameraManager) utilityContext.getSystemService(Context.CAMERA_SERVICE);
                                try {
                                    // Uses the first camera id the system reports; a
                                    // CameraAccessException is logged and the follow-up task below
                                    // is still posted.
                                    cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], true);
                                } catch (CameraAccessException e) {
                                    e.printStackTrace();
                                    Log.i("NotificationBooster", "NotifyUtility doTorch - CameraAccessException" + e);
                                }
                                // NotifyTask with code 2 is posted to run one second after the
                                // torch was switched on.
                                new Handler().postDelayed(new NotifyTask(notifyUtility, 2), 1000L);
                            }
                        }
                    } else {
                        Log.i("NotificationBooster", "NotifyUtility isTriggered=true silence=true");
                        item.boosted = false;
                        item.reason = "Notification already triggered";
                    }
                }
            }

            Gson jsonSerializer = new Gson();
            // The item is serialized after the checks, so the JSON includes the final boosted and
            // reason values.
            String json = jsonSerializer.toJson(callback);
            // The history switch defaults to off and is read from the receiver's default
            // preferences.
            if (preferences.getBoolean("pref_collect_notification_history",false)) {
                File file = new File(this.context.getCacheDir(), "NotificationBoosterLog.txt");
                if (!file.exists()) {
                    try {
                        // A failure here is only logged; FileWriter below still tries to open or
                        // create the file.
                        file.createNewFile();
                    } catch (Exception e) {
                        Log.e("NotificationBooster", "MainBroadcastReceiver" + e);
                    }
                }
                try {
                    // Opened in append mode, so each notification adds one JSON line to the file
                    // in the app's cache directory.
                    BufferedWriter buf = new BufferedWriter(new FileWriter(file, true));
                    buf.write(json);
                    buf.newLine();
                    buf.flush();
                    buf.close();
                } catch (IOException e) {
                    Log.e("NotificationBooster", "MainBroadcastReceiver" + e);
                }
            }
            Log.i("NotificationBooster", "MainBroadcastReceiver doAllNotifications " + jsonSerializer.toJson(callback));
        }


        if (Objects.equals(intent.getAction(), "RESUME")) {
            Log.i("NotificationBooster", "MainBroadcastReceiver RESUME ");
            // RESUME clears the pause: service active becomes true and the auto-resume setting is
            // reset to "0" in two separate edits.
            preferences.edit().putBoolean("appServiceActive", true).apply();
            preferences.edit().putString("appServiceAutoResume", "0").apply();
        }

        // START_ALARM2 is recognized but only logged.
        if (Objects.equals(intent.getAction(), "START_ALARM2")) {
            Log.i("NotificationBooster", "MainBroadcastReceiver START_ALARM2 ");

        }
    }
}
