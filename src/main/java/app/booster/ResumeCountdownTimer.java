/*
 * Countdown that, once a minute while a pause is set to auto-resume, rewrites the resume note of
 * the PageInfoFragment held in the ValueHolder. It captures the stored auto-resume value when it
 * is built and cancels itself as soon as the preference no longer matches that value.
 */
package app.booster;

import android.os.CountDownTimer;
import android.text.format.DateUtils;

public final class ResumeCountdownTimer extends CountDownTimer {
    public final common.ValueHolder owner;
    public final long autoResumeSeconds;

    /**
     * The 60000 ms interval gives one tick per minute; the preference must hold a decimal number,
     * or parseLong throws here.
     */
    public ResumeCountdownTimer(common.ValueHolder holder, long millisUntilFinished) {
        super(millisUntilFinished, 60000L);
        this.owner = holder;
        this.autoResumeSeconds = Long.parseLong(((PageInfoFragment) holder.value).preferences.getString("appServiceAutoResume", "0"));
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // A timer whose auto-resume was since cancelled or replaced stops rather than show a stale time.
        if (!String.valueOf(autoResumeSeconds).equals(((PageInfoFragment) this.owner.value).preferences.getString("appServiceAutoResume", "0"))) {
            cancel();
            return;
        }
        ((PageInfoFragment) this.owner.value).resumeNote.setText("It will automatically resume " + DateUtils.getRelativeTimeSpanString(autoResumeSeconds * 1000L).toString().toLowerCase());
    }
}
