/*
 * Runs the app's long-lived background work as a sticky foreground service. On creation it posts a
 * persistent notification through NotifyUtility. From Android O onward it also resets the
 * already-notified set, clears an expired auto-resume time and promotes itself to the foreground
 * on a silent channel. When destroyed it broadcasts a restart request to MainBroadcastReceiver,
 * and START_STICKY asks the system to recreate it after a kill.
 */
package app.booster;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.talvonor.io.notificationbooster.MainBroadcastReceiver;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

public final class MainService extends Service {

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not supported, so clients can only start the service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotifyUtility.doPersistentNotification(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SharedPreferences sPreferences;
            sPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The already-notified set is replaced with an empty one each time the service is
            // created, so every run starts with nothing recorded.
            sPreferences.edit().putStringSet("already_notified", new HashSet<String>()).apply();
            // The auto-resume time is stored as a string of seconds since the epoch, with "0" for
            // none. A time already in the past is reset to "0". A value that is not numeric makes
            // parseLong throw here.
            long autoResume = Long.parseLong(sPreferences.getString("appServiceAutoResume", "0"));
            long epochSystem = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            if (autoResume < epochSystem) {
                sPreferences.edit().putString("appServiceAutoResume", "0").apply();
            }
            String channelId = "notificationbooster.permanence";
            CharSequence channelName = "Background Service";
            // On an IMPORTANCE_NONE channel the foreground notification does not appear in the
            // shade, but the channel still exists, which startForeground needs from Android O on.
            int importance = NotificationManager.IMPORTANCE_NONE;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            service.createNotificationChannel(channel);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setContentTitle("App is running in background");
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
            Notification notification = notificationBuilder.build();

            // Promoting to the foreground with notification id 2 keeps the service running while
            // the app is in the background.
            startForeground(2, notification);
        } else {
            // Before Android O no channel is needed, so an empty Notification under id 1 is enough
            // for startForeground.
            startForeground(1, new Notification());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An explicit broadcast with action RESTARTSERVICE goes to MainBroadcastReceiver, which
        // handles starting the service again.
        Intent intent = new Intent();
        intent.setAction("RESTARTSERVICE");
        intent.setClass(this, MainBroadcastReceiver.class);
        sendBroadcast(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("NotificationBooster", "MainService onStartCommand: MainService");
        super.onStartCommand(intent, flags, startId);
        // START_STICKY makes the system recreate the service after killing it. The restarted
        // service receives onStartCommand with a null intent.
        return START_STICKY;
    }
}
