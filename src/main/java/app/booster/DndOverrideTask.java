/*
 * Snapshots the device's ringer mode, notification-stream volume and interruption filter when
 * constructed. When run, and only if notification-policy access is granted, it switches the
 * interruption filter and/or raises the notification stream to its maximum, according to the two
 * flags. The snapshot stays in public fields; run only logs it.
 */
package app.booster;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;

public final class DndOverrideTask implements Runnable
{

	public final boolean overrideRinger;
	public final boolean overrideDnd;
	public final NotificationManager notificationManager;
	public final int origRingerMode;
	public final int origVolume;
	public final int origDndState;
	public final AudioManager audioManager;

	public DndOverrideTask( Context context, boolean overrideDnd, boolean overrideRinger )
	{

		this.overrideDnd = overrideDnd;
		this.overrideRinger = overrideRinger;

		Log.i("NotificationBooster","OverrideDNDRunnable Instanciated");
		// new Handler() binds to the calling thread's Looper and throws if that thread has none,
		// so this constructor must run on a Looper thread such as the main thread.
		Handler handler = new Handler();
		handler.postDelayed(() -> {

		}, 2000);


		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		notificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);



		// Read at construction rather than in run, so the values describe the state before any
		// override is applied.
		origRingerMode = audioManager.getRingerMode();
		origVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
		origDndState = notificationManager.getCurrentInterruptionFilter();

	}

	@Override
	public void run( )
	{

		Log.i("NotificationBooster","OverrideDNDRunnable origRingerMode ACQUIRE:"+origRingerMode+", origVolume:"+origVolume+", origDNDState:" + origDndState);

		// what do we want to override?
		if (notificationManager.isNotificationPolicyAccessGranted()) {
			// Both overrides sit inside the policy-access check, so without that access run
			// changes nothing and only logs.
			if (overrideDnd) {
				Log.i("NotificationBooster","OverrideDNDRunnable overrideDND");
				// 1 is NotificationManager.INTERRUPTION_FILTER_ALL, which lets every notification
				// through.
				notificationManager.setInterruptionFilter(1);
			}

			if (overrideRinger) {
				Log.i("NotificationBooster","OverrideDNDRunnable overrideRinger");
				// Flags 0 set the volume with no on-screen slider and no feedback sound.
				audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
			}
		}

	}
}
