/*
 * Counts down in one-second ticks, showing the remaining seconds on the self-test button and
 * putting back the "TEST" label at the end. The button is looked up in the constructor, so the
 * fragment's view must exist when this is created.
 */
package app.booster;

import android.os.CountDownTimer;
import android.widget.Button;

import com.talvonor.io.notificationbooster.FragmentSelfTest;
import com.talvonor.io.notificationbooster.R;

import java.util.concurrent.TimeUnit;

public final class SelfTestCountdown extends CountDownTimer {

    public final Button button;

    public SelfTestCountdown(FragmentSelfTest fragment, long millisInFuture) {
        super(millisInFuture, 1000);
        button = fragment.getView().findViewById(R.id.selftest_button);
    }

    @Override
    public final void onFinish() {
        button.setText("TEST");
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // seconds left within the current minute, counted from 1
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1 -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
        // For example, 65,400 ms gives 65 + 1 − 60 = 6, and 4,200 ms gives 4 + 1 − 0 = 5.
        button.setText(String.valueOf(seconds));
    }
}
