/*
 * Click handler for the two buttons of NotificationActivityFragment, chosen by the action code it
 * was built with. Code 0 deletes the log file in the cache directory and then reloads; any other
 * code only reloads. Both paths replace the adapter's items with a fresh loadNotifications result,
 * then pass the fragment to a task run on the UI thread.
 */
package app.booster;

import android.util.Log;
import android.view.View;

import com.talvonor.io.notificationbooster.MainActivity;

import java.io.File;

public final class NotificationActionClickListener implements View.OnClickListener {

    /**
     * The fragment passes 0 for the clear button and 1 for the refresh button.
     */
    public final int  action;
    public final NotificationActivityFragment fragment;

    public NotificationActionClickListener(NotificationActivityFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        NotificationActivityFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                String message = "FragmentNotificationActivity clear_notification_activity_button clicked";
                Log.i("NotificationBooster", message);

                MainActivity mainActivity = fragment.mainActivity;

                try {
                    File file = new File(mainActivity.context.getCacheDir(), "NotificationBoosterLog.txt");

                    // A missing file makes delete return false without throwing, so clearing an
                    // empty log still reloads; only exceptions such as a security error reach the
                    // catch.
                    file.delete();
                } catch (Exception e) {
                    Log.i("NotificationBooster", mainActivity.tag + " deleteNotificationBoosterLog " + e);
                }
                // The list is rebuilt from the log after the delete, so the clear path shows
                // whatever the log holds now.
                fragment.notificationAdapter.items = fragment.loadNotifications();
                fragment.getActivity().runOnUiThread(new androidx.activity.h_2(14, fragment));
                return;
            }
            default: {
                String message = "FragmentNotificationActivity refresh_notification_activity_button clicked";
                Log.i("NotificationBooster", message);
                fragment.notificationAdapter.items = fragment.loadNotifications();
                fragment.getActivity().runOnUiThread(new androidx.activity.h_2(14, fragment));
                return;
            }
        }
    }
}
