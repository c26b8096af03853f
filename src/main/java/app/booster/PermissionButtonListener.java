/*
 * Routes clicks on the permissions screen's buttons to the matching check of the
 * FragmentPermissions' permission checker. The index given at construction picks the check: 0 for
 * notification listener, 1 for notifications, 2 for do-not-disturb, 3 for battery optimization,
 * and any other value for autostart, which is also logged. Every check is called with true.
 */
package app.booster;

import android.util.Log;
import android.view.View;

import com.talvonor.io.notificationbooster.FragmentPermissions;

public final class PermissionButtonListener implements View.OnClickListener {
    public final FragmentPermissions permissions;
    /**
     * Fixed when the listener is built. Any value outside 0 to 3 falls through to the autostart
     * check.
     */
    public final int index;

    public PermissionButtonListener(FragmentPermissions permissions, int i) {
        this.index = i;
        this.permissions = permissions;
    }

    @Override
    public final void onClick(View it) {
        FragmentPermissions permissions;
        switch (this.index) {
            case 0:
                permissions = this.permissions;
                permissions.permissionChecker.checkNotificationListenerPermission(true);
                return;
            case 1:
                permissions = this.permissions;
                permissions.permissionChecker.checkNotificationPermission(true);
                return;
            case 2:
                permissions = this.permissions;
                permissions.permissionChecker.checkDndPermission(true);
                return;
            case 3:
                permissions = this.permissions;
                permissions.permissionChecker.checkBatteryOptimizationPermission(true);
                return;
            default:
                permissions = this.permissions;
                Log.i("NotificationBooster", permissions.tag + " modify_autostart_permissions_button - onClick");
                permissions.permissionChecker.checkAutostartPermission(true);
        }
    }
}
