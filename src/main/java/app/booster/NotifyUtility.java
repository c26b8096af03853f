/*
 * Holds a profile's enable flags and the default SharedPreferences. Constructing it also posts the
 * persistent notification when that setting is on. checkTime decides whether an "HH:mm" time lies
 * inside a window, including windows that cross midnight. doBeep starts two threads running
 * NotifyTask actions 0 and 1, and those tasks read their settings through this object's prefs.
 */
package app.booster;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.icu.text.DateFormat;
import android.icu.text.SimpleDateFormat;
import android.media.AudioAttributes;
import android.util.Log;

import com.talvonor.io.notificationbooster.R;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import java.text.ParseException;
import java.util.Date;

public final class NotifyUtility {

	public final Context context;
	public final NotificationItem callback;
	public final SharedPreferences prefs;
	public String profileName;
	public boolean torchEnabled;
	/**
	 * In-memory switches that default to on. Among these, only beepEnabled is read here, by
	 * doBeep.
	 */
	public boolean beepEnabled = true;
	public boolean dndEnabled = true;
	public boolean ringerEnabled = true;
	public boolean wakeScreen = true;
	public boolean vibrate = true;

	public NotifyUtility(final Context context, String profileName, final NotificationItem callback) {

		torchEnabled = true;


		this.context = context;
		this.profileName = profileName;
		this.callback = callback;
		// NotifyTask reads tone settings through this field, so it must be set before doBeep
		// starts any task.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// doPersistentNotification
		doPersistentNotification(context);

		Log.i("NotificationBooster","NotifyUtility NotifyUtility instanciated");
	}

	/**
	 * Parses all three strings as "HH:mm". If any of them fails to parse, the result is true,
	 * meaning "inside the window".
	 */
	public static boolean checkTime(String startTimeInput,String endTimeInput,String checkTimeInput){
		try
		{
			DateFormat dateFormat = new SimpleDateFormat("HH:mm");
			Date startTime = dateFormat.parse(startTimeInput);
			Date endTime = dateFormat.parse(endTimeInput);
			boolean checkValue=false;
			Date checkTime = dateFormat.parse(checkTimeInput);

			//If endTime crosses the 24 PM to 00 AM line, need to change logic
			if(startTime.compareTo(endTime) == -1) {
				//This is normal scenario
				if (checkTime.compareTo(startTime) >= 0 && checkTime.compareTo(endTime) <= 0) {
					// Both ends are inclusive: with 08:00–17:00, a check of 17:00 gives true.
					checkValue = true;
				}
			}
			else{
				//Range extends past midnight
				if (!(checkTime.compareTo(startTime) < 0 && checkTime.compareTo(endTime) > 0)) {
					// Overnight case, e.g. 22:00–07:00: 23:30 is not both before 22:00 and after
					// 07:00, so true; 12:00 is both, so false. When start equals end, no time can
					// be both before and after it, so the result is always true.
					checkValue = true;
				}
			}

			Log.i("NotificationBooster","NotifyUtility checkTime=" + checkValue + " startTimeInput=" + startTimeInput + " endTimeInput=" + endTimeInput + " checkTimeInput=" + checkTimeInput);
			return checkValue;
		}
		catch(ParseException pe)
		{
			return true;
		}
	}

	/**
	 * Returns at once unless "pref_persistent_notification" is on. Otherwise it registers a
	 * low-importance, silent channel and posts an ongoing notification on it.
	 */
	public static void doPersistentNotification(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (!prefs.getBoolean("pref_persistent_notification", false)) {
			Log.i("NotificationBooster","NotifyUtility doPersistentNotification skip");
			return;
		}
		String appName = context.getString(R.string.app_name);

		Log.i("NotificationBooster","NotifyUtility doPersistentNotification");

		String CHANNEL_ID;

		CHANNEL_ID = "Background Service";

		int importance = NotificationManager.IMPORTANCE_LOW;
		NotificationChannel channel =
				new NotificationChannel(CHANNEL_ID,
						CHANNEL_ID,
						importance);
		channel.setDescription("Keep Notification Booster running in background");
		// Clearing the channel sound keeps the persistent notification silent on devices that
		// apply channel settings.
		channel.setSound(null, null);


// Register the channel with the system
		NotificationManager deleteNm = context.getSystemService(NotificationManager.class);
		deleteNm.createNotificationChannel(channel);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
		builder.setSmallIcon(2131230921);
		builder.setContentTitle(appName);
		builder.setOngoing(true);
		builder.setPriority(Notification.PRIORITY_LOW);
		builder.setSound(null); // also sets the default stream and sonification/notification AudioAttributes
		NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
		style.bigText("Service persistent notification");
		builder.setStyle(style);
		builder.setContentText("Service persistent notification");
		Notification notification = builder.build();
		// The flags are added after build() so the notification cannot be cleared by the user.
		notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE ;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int notifyId = 2;
		// A fixed id of 2 means repeated calls replace the same notification instead of stacking
		// new ones.
		mNotificationManager.notify(notifyId, notification);
	}

	public void doBeep() {

		// The in-memory flag and the "pref_beep" preference (default true) must both be true.
		if (beepEnabled && prefs.getBoolean("pref_beep",true)) {
			Log.i("NotificationBooster","NotifyUtility doBeep - pref_beep=true pref_beep_length="+prefs.getString("pref_beep_length","0")+" pref_keep_quiet_settings_page="+prefs.getInt("pref_keep_quiet_settings_page",50)+" pref_beep_delay="+prefs.getBoolean("pref_beep_delay",false));

			// The two threads run at the same time, so the beeps on the notification and
			// voice-call streams overlap.
			new Thread(new NotifyTask(this, 0)).start(); // beep
			new Thread(new NotifyTask(this, 1)).start(); // beep
		}

	}
}
