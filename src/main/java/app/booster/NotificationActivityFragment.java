/*
 * Shows logged notifications, newest first. loadNotifications turns the text from
 * MainActivity.readLogTail into NotificationItem objects, one per line, and reverses their order.
 * onViewCreated gives that list to a NotificationActivityAdapter. The clear and refresh buttons
 * get NotificationActionClickListener with codes 0 and 1, and both reload through the same method.
 * onCreateView must run first because it sets mainActivity, which loadNotifications reads.
 */
package app.booster;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;

public class NotificationActivityFragment extends Fragment {
    /**
     * Set in onCreateView and null until then.
     */
    public MainActivity mainActivity;
    /**
     * Created in onViewCreated; the click listeners replace its items field directly.
     */
    public NotificationActivityAdapter notificationAdapter;

    // Parses the log one JSON entry per line, newest first
    public final ArrayList loadNotifications() {
        ArrayList new_notifications = new ArrayList();
        String content = new StringBuilder().append(mainActivity.readLogTail()).toString();

        Scanner s = new Scanner(content);
        String current_line;

        // Each line is parsed on its own: Gson returns null for a blank line, and a malformed line
        // throws, which stops the whole load.
        while (s.hasNextLine()) {
            current_line = s.nextLine();
            NotificationItem notificationItem = new com.google.gson.Gson().fromJson(current_line, NotificationItem.class);
            new_notifications.add(notificationItem);
        }
        // Lines are read in file order; reversing puts the last line at position 0.
        Collections.reverse(new_notifications);

        return new_notifications;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String currentTag = "FragmentNotificationActivity";
        mainActivity = MainActivity.getInstance();
        mainActivity.currentFragmentTag = currentTag;
        // Checks the page_invisible item so that no other bottom-bar item stays checked while this
        // screen is shown.
        mainActivity.bottomNav.getMenu().findItem(R.id.page_invisible).setChecked(true);
        mainActivity.updateActionBar(true);
        return inflater.inflate(R.layout.fragment_notification_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ArrayList notifications = loadNotifications();
        final RecyclerView notificationRecycler = (RecyclerView) getActivity().findViewById(R.id.notification_activity_recycler);
        notificationRecycler.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        notificationAdapter = new NotificationActivityAdapter();
        notificationAdapter.items = notifications;
        notificationRecycler.setAdapter(notificationAdapter);

        // Clear Notification Activity Button
        ((Button) getView().findViewById(R.id.clear_notification_activity_button)).setOnClickListener(new NotificationActionClickListener(this, 0));

        // Refresh Notification Activity Button
        ((Button) getView().findViewById(R.id.refresh_notification_activity_button)).setOnClickListener(new NotificationActionClickListener(this, 1));

        getActivity().getOnBackPressedDispatcher().addCallback(mainActivity, new androidx.fragment.app.n0_2(this, true, 3));
    }

}
