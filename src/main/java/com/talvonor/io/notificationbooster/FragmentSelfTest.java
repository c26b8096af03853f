/*
 * Runs the self test: the button starts a visible countdown and, on a separate timer of the same
 * length, posts the test notification through a channel created on each post, so the countdown and
 * the notification finish together.
 */
package com.talvonor.io.notificationbooster;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;

import app.booster.SelfTestCountdown;

/**
 * A tap on the test button counts down and then posts a notification from the app whose text is
 * "Self-Test notification", the one own notification the listener lets through to be boosted.
 */
public class FragmentSelfTest extends Fragment {
    /**
     * 5000 ms, so the notification arrives five seconds after the tap.
     */
    public static final long COUNTDOWN_MS = 5000L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_self_test, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MainActivity mainActivity = MainActivity.getInstance();
        mainActivity.currentFragmentTag = "FragmentSelfTest";
        mainActivity.updateActionBar(true);
        view.findViewById(R.id.selftest_button).setOnClickListener(v -> {
            new SelfTestCountdown(this, COUNTDOWN_MS).start();
            // Handler with no argument binds to the calling thread's looper, which is the main
            // thread inside a click listener, so the post runs there.
            new Handler().postDelayed(this::postTestNotification, COUNTDOWN_MS);
        });
        getActivity().getOnBackPressedDispatcher().addCallback(mainActivity, new androidx.fragment.app.n0_2(this, true, 5));
    }

    public void postTestNotification() {
        NotificationManager notificationManager = requireContext().getSystemService(NotificationManager.class);
        // Creating a channel id that already exists leaves its user-set behaviour untouched, so
        // calling this on every test run is allowed.
        notificationManager.createNotificationChannel(new NotificationChannel("Self test", "Self test", NotificationManager.IMPORTANCE_DEFAULT));
        // Notification id 3 stays the same, so a second test replaces the earlier notification
        // instead of stacking a new one.
        notificationManager.notify(3, new NotificationCompat.Builder(requireContext(), "Self test")
                .setSmallIcon(2131230921)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Self-Test notification")
                .setAutoCancel(true)
                .build());
    }
}
