/*
 * Runs on the Timer's own thread, not the UI thread; the activity's toast field must be non-null
 * by the time the task fires.
 */
package app.booster;

import android.util.Log;

import com.talvonor.io.notificationbooster.MainActivity;

import java.util.TimerTask;

/**
 * Timer task that cancels the main activity's toast.
 */
public final class ToastCancelTask extends TimerTask {
    public final MainActivity mainActivity;

    public ToastCancelTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void run() {
        Log.i("NotificationBooster", mainActivity.tag + " mToast.cancel()");

        mainActivity.toast.cancel();
    }
}
