/*
 * A Runnable whose integer action selects the work. 0 beeps on the notification stream, 1 beeps on
 * the voice-call stream, 2 turns off the torch of the first camera, and any other value clears the
 * "isTriggered" flag. Settings come from the shared preferences held by the NotifyUtility passed
 * in. The sleeps block the calling thread, so it is run on a worker thread, as doBeep does.
 */
package app.booster;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.SystemClock;
import android.util.Log;

public final class NotifyTask implements Runnable
{

	public final int action;
	public final NotifyUtility notifyUtility;

	public NotifyTask( NotifyUtility notifyUtility, int action )
	{
		this.action = action;
		this.notifyUtility = notifyUtility;
	}

	@Override
	public void run( )
	{

		switch ( this.action )
		{
			case 0:
				// task do beep
				if (notifyUtility.prefs.getBoolean("pref_beep_delay",false)) {
					// Optional 1500 ms pause before the first tone.
					SystemClock.sleep(1500);
				}
				try {
					// The second argument is the ToneGenerator volume on its 0–100 scale,
					// defaulting to 60.
					ToneGenerator t = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, notifyUtility.prefs.getInt("pref_beep_volume",60));
					// The loop uses <=, so it runs length+1 times. The default "0" plays one pair
					// and "2" plays three pairs of about 260 ms each. A non-numeric value throws
					// NumberFormatException, which the catch below logs.
					for (int i = 0; i <= Integer.parseInt(notifyUtility.prefs.getString("pref_beep_length","0")); i++) {
						// Each 120 ms tone is followed by a 130 ms sleep, so the next tone starts
						// only after this one has ended.
						t.startTone(69, 120);
						SystemClock.sleep(130);
						t.startTone(61, 120);
						SystemClock.sleep(130);
					}
					// Frees the generator's native audio resources once the sequence is done.
					t.release();
				} catch (Exception e) {
					Log.i("NotificationBooster","NotifyUtility ERROR doBeep - "+e);
				}
				break;
			case 1:
				// task do beep
				if (notifyUtility.prefs.getBoolean("pref_beep_delay",false)) {
					SystemClock.sleep(1500);
				}
				try {
					// Same sequence as action 0, but played on the voice-call stream.
					ToneGenerator t = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, notifyUtility.prefs.getInt("pref_beep_volume",60));
					for (int i = 0; i <= Integer.parseInt(notifyUtility.prefs.getString("pref_beep_length","0")); i++) {
						t.startTone(69, 120);
						SystemClock.sleep(130);
						t.startTone(61, 120);
						SystemClock.sleep(130);
					}
					t.release();
				} catch (Exception e) {
					Log.i("NotificationBooster","NotifyUtility ERROR doBeep Thread - "+e);
				}
				break;
			case 2:
				// task do torch
				Log.i("NotificationBooster","NotifyUtility doTorch off");
				CameraManager cameraManager = (CameraManager) notifyUtility.context.getSystemService(Context.CAMERA_SERVICE);
				try {
					// Uses the first id the camera manager lists.
					String cameraId = cameraManager.getCameraIdList()[0];
					cameraManager.setTorchMode(cameraId, false);
				} catch (CameraAccessException e) {
					e.printStackTrace();
					Log.i("NotificationBooster","NotifyUtility doTorch off - CameraAccessException"+e);
				}
				break;
			default:
				// reset trigger flag
				Log.i("NotificationBooster","NotifyUtility isTriggered=true changing to false");
				// apply() commits the change to disk asynchronously and does not report failure.
				notifyUtility.prefs.edit().putBoolean("isTriggered", false).apply();
				break;
		}


	}
}
