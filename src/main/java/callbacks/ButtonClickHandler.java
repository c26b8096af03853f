package callbacks;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import app.booster.PageInfoFragment;
import app.booster.ResumeCountdownTimer;

import com.talvonor.io.notificationbooster.MainBroadcastReceiver;

import java.util.concurrent.TimeUnit;

import common.ValueHolder;

/**
 * Button clicks; kind 3 is the info page's resume button: the booster resumes by itself after the
 * minutes chosen on the slider (kept in the slider's tag).
 */
public final class ButtonClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // Every kind takes this branch.
            default: {
                PageInfoFragment f = (PageInfoFragment) target;
                // Precondition: the slider's label formatter has already stored the minutes in the
                // tag as a Long.
                long minutes = (Long) f.resumeSlider.getTag();
                // appServiceAutoResume holds epoch seconds as text, as the page and MainService read it.
                long autoResume = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + TimeUnit.MINUTES.toSeconds(minutes);
                Log.i("NotificationBooster", "FragmentPageInfo auto resume in " + minutes + " min at " + autoResume);
                f.preferences.edit().putString("appServiceAutoResume", String.valueOf(autoResume)).apply();

                // The same RESUME broadcast that the pause button's resume branch cancels.
                Context context = f.mainActivity;
                Intent serviceIntent = new Intent(context, MainBroadcastReceiver.class);
                serviceIntent.setAction("RESUME");
                // The same request code and action give the same PendingIntent, so a new tap
                // replaces the alarm set earlier. FLAG_IMMUTABLE is required from Android 12 on.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, serviceIntent, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The trigger time is converted back from whole seconds, so it is rounded down to
                // a second.
                long triggerAt = TimeUnit.SECONDS.toMillis(autoResume);
                // Exact alarms need the user's permission from Android 12 on; without it the alarm may come a little late.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
                } else {
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
                }

                f.resumeNote.setText("It will automatically resume " + DateUtils.getRelativeTimeSpanString(triggerAt).toString().toLowerCase());
                // The countdown runs for the time still left until the alarm, measured after the
                // alarm is set.
                new ResumeCountdownTimer(new ValueHolder(f), triggerAt - System.currentTimeMillis()).start();
            }
        }
    }
}
