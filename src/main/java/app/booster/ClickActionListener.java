/*
 * One click listener shared by two screens, with the action code choosing the behaviour. Action 0
 * flips an AppInfo's enabled flag, adds or removes its package in the "appslist" set stored in the
 * selection fragment's preferences, and posts a refresh for that row to the UI thread. Any other
 * action toggles the service pause on the info page: it writes "appServiceActive", updates the
 * fragment flag, shows a toast, and switches the notice panel and button look. Resuming also
 * cancels a pending "RESUME" alarm. The three Object fields are cast per action, so callers must
 * pass matching types.
 */
package app.booster;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.talvonor.io.notificationbooster.MainBroadcastReceiver;
import com.talvonor.io.notificationbooster.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ClickActionListener implements View.OnClickListener {

    public final int action;
    public final Object target;
    public final Object container;
    public final Object item;

    @Override
    public final void onClick(View v) {
        switch(action) {
            case 0: {
                common.IndexedCallback holder = (common.IndexedCallback) container;
                AppInfo appInfo = (AppInfo) item;

                // toggle enabled state
                appInfo.enabled = !appInfo.enabled;
                Log.e("N", appInfo.packageName + " " + appInfo.enabled + " " + appInfo.index);

                // persist in preferences
                AppsListSelectFragment f = (AppsListSelectFragment) holder.b;
                // The set from getStringSet must not be modified in place, because edits to it may
                // not be saved, so a copy is edited and written back.
                Set<String> appSet = new HashSet<>(f.prefs.getStringSet("appslist", new HashSet<>()));
                // Enabling adds the package, and the set ignores duplicates. Disabling removes the
                // entry equal to the package name.
                if (appInfo.enabled)
                    appSet.add(appInfo.packageName);
                else
                    for(final Iterator<?> i = appSet.iterator(); i.hasNext();)
                        if(((String)i.next()).equals(appInfo.packageName))
                            i.remove();
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                f.prefs.edit().putStringSet("appslist", appSet).apply();

                // post the update for this row to the UI thread
                AppsListSelectFragment l = (AppsListSelectFragment) holder.b;
                int index = appInfo.index;
                l.getActivity().runOnUiThread(new DispatchRunnable(index, 0, l));

                break;
            }
            default: {
                Log.i("NotificationBooster", "FragmentPageInfo button_service_pause button clicked");
                PageInfoFragment f = (PageInfoFragment) target;

                // The current flag decides the direction: if the service is active it pauses,
                // otherwise it resumes.
                if (f.serviceActive) {
                    f.preferences.edit().putBoolean("appServiceActive", false).apply();
                    f.serviceActive = false;
                    f.mainActivity.showToast(f.mainActivity.getString(R.string.app_name) + " paused");
                    ((ConstraintLayout) container).setVisibility(View.VISIBLE);
                    ((Button) item).setText("Resume Now");
                    ((Button) item).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(f.activity, R.color.secondary40)));

                } else {
                    f.preferences.edit().putBoolean("appServiceActive", true).apply();
                    f.serviceActive = true;
                    f.mainActivity.showToast(f.mainActivity.getString(R.string.app_name) + " running");

                    // cancel auto-resume
                    Log.i("NotificationBooster", "FragmentPageInfo Cancelling auto resume");
                    Context context = f.mainActivity;
                    Intent serviceIntent = new Intent(context, MainBroadcastReceiver.class);
                    serviceIntent.setAction("RESUME");
                    // AlarmManager.cancel only removes alarms whose PendingIntent equals this one:
                    // same receiver, the "RESUME" action and request code 0.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(pendingIntent);
                    // Cancelling the PendingIntent itself as well means it can no longer be sent.
                    pendingIntent.cancel();

                    // set preferences
                    f.preferences.edit().putString("appServiceAutoResume", "0").apply();
                    f.resumeSlider.setTag(Long.valueOf(30));
                    f.resumeNote.setText("Don't forget to resume, or set the timer to resume automatically.");
                    ((ConstraintLayout) container).setVisibility(View.GONE);
                    ((Button) item).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(f.activity, R.color.primary40)));
                    ((Button) item).setText("Pause Notification Booster");
                }
            }
        }
    }

    public ClickActionListener(Object target, Object container, Object item, int action) {
        this.action = action;
        this.target = target;
        this.container = container;
        this.item = item;
    }
}
