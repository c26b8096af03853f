package app.booster;

import android.os.CountDownTimer;

public final class ResumeCountdownTimer extends CountDownTimer {
    public final common.ValueHolder owner;
    public final long autoResumeSeconds;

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
        ((PageInfoFragment) this.owner.value).resumeNote.setText("It will automatically resume " + util.Utils.formatTime(autoResumeSeconds * 1000L).toLowerCase());
    }
}
