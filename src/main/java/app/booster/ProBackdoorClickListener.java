/*
 * Click handler for MainActivity whose behaviour is chosen by the action code. Code 0 acts as back
 * navigation and code 1 does nothing. Any other code counts taps in the activity's counter; after
 * more than ten taps it flips the "is_paid" preference and shows a MessageDialogFragment that says
 * which state is now set. The first tap of a series also schedules a task, given this listener, to
 * run after two seconds.
 */
package app.booster;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.talvonor.io.notificationbooster.MainActivity;

public final class ProBackdoorClickListener implements View.OnClickListener {

    public final int  action;
    public final MainActivity mainActivity;

    public ProBackdoorClickListener(MainActivity mainActivity, int i) {
        this.action = i;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MainActivity activity = this.mainActivity;
        switch (action) {
            case 0: {
                activity.onBackPressed();
                return;
            }
            case 1: {

                return;
            }
            default: {
                Bundle bundle;
                MessageDialogFragment dlg;
                // Only the first tap of a series schedules the two-second task; counter lives on
                // the activity, so it persists from one click to the next.
                if (activity.counter == 0) {
                    new Handler().postDelayed(new androidx.activity.h_2(17, this), 2000L);
                }

                // More than ten taps toggle the paid state
                if (activity.counter++ > 9) {
                    activity.counter = 0;
                    // A missing flag counts as not paid, so the first toggle turns pro on.
                    boolean isPaid = activity.prefs.getBoolean("is_paid", false);
                    String tag = activity.tag;
                    if (isPaid) {
                        activity.prefs.edit().putBoolean("is_paid", false).apply();
                        Log.i("NotificationBooster", tag + " backdoor_is_paid set to false ");
                        bundle = new Bundle();
                        bundle.putString("message", "You used a backdoor! :)\nPro version disabled...");
                        dlg = new MessageDialogFragment();
                        dlg.prepare();
                        dlg.setArguments(bundle);
                        dlg.show(activity.getSupportFragmentManager(), "Dlg");

                    } else {
                        activity.prefs.edit().putBoolean("is_paid", true).apply();
                        Log.i("NotificationBooster", tag + " backdoor_is_paid set to true");
                        Bundle proBundle = new Bundle();
                        proBundle.putString("message", "You used a backdoor! :)\nYour on pro!");
                        MessageDialogFragment proDialog = new MessageDialogFragment();
                        proDialog.setArguments(proBundle);
                        proDialog.prepare();
                        proDialog.show(activity.getSupportFragmentManager(), "Dlg");
                    }
                }
            }
        }
    }
}
