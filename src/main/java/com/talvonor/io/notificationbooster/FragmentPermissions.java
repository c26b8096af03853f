/*
 * Shows the grant status of five permissions: onViewCreated attaches one PermissionButtonListener
 * per button, passing its row index, and onResume re-checks each permission through the
 * MainActivity and refreshes the rows. The check order in onResume, STATUS_IDS and BUTTON_IDS must
 * line up index by index, since row i pairs the i-th result with the i-th status and button.
 */
package com.talvonor.io.notificationbooster;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.booster.PermissionButtonListener;

/**
 * One row per permission the app needs (listener, notifications, DND, battery, autostart): each
 * shows whether it is granted and has a button that opens the matching system screen.
 */
public class FragmentPermissions extends Fragment {
    public MainActivity permissionChecker;
    public final String tag = "FragmentPermissions";

    private static final int[] STATUS_IDS = {R.id.permission_listener_status, R.id.permission_notifications_status, R.id.permission_dnd_status, R.id.permission_battery_status, R.id.permission_autostart_status};
    private static final int[] BUTTON_IDS = {R.id.permission_listener_button, R.id.permission_notifications_button, R.id.permission_dnd_button, R.id.permission_battery_button, R.id.permission_autostart_button};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_permissions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        permissionChecker = MainActivity.getInstance();
        permissionChecker.updateActionBar(false);
        // The index is passed on so the listener can tell the rows apart.
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            view.findViewById(BUTTON_IDS[i]).setOnClickListener(new PermissionButtonListener(this, i));
        }
        // Kind 10 sends back to the info page.
        getActivity().getOnBackPressedDispatcher().addCallback(permissionChecker, new androidx.fragment.app.n0_2(this, true, 10));
    }

    @Override
    public void onResume() {
        // The rows are rebuilt on every resume rather than once, so coming back from a system
        // settings screen shows a newly granted permission straight away.
        super.onResume();
        // The checks run with on = false, so no settings screen opens while the rows are drawn.
        boolean[] granted = {
                permissionChecker.checkNotificationListenerPermission(false),
                permissionChecker.checkNotificationPermission(false),
                permissionChecker.checkDndPermission(false),
                permissionChecker.checkBatteryOptimizationPermission(false),
                permissionChecker.checkAutostartPermission(false)};
        for (int i = 0; i < granted.length; i++) {
            TextView status = getView().findViewById(STATUS_IDS[i]);
            status.setText(granted[i] ? "Granted" : "Missing");
            // A granted row's button is disabled because there is nothing left to open there,
            // while a missing one stays tappable.
            getView().findViewById(BUTTON_IDS[i]).setEnabled(!granted[i]);
        }
    }
}
