/*
 * Saves the time picked in a TimePickerDialog into the quiet time held by a TimePickerListener.
 * Mode 0 writes the start hour and minute, and any other mode writes the end. In both cases the
 * whole QuietTime is stored again as Gson JSON under the settings fragment's quietTimeKey, and the
 * listener's preference summary shows the new time.
 */
package app.booster;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import com.google.gson.Gson;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    // 0 sets the start time, any other value the end time
    public final int mode;
    public final TimePickerListener listener;

    public TimeSetListener(TimePickerListener v, int i) {
        this.mode = i;
        this.listener = v;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        switch (this.mode) {
            case 0:
                TimePickerListener timePickerListener = (TimePickerListener) this.listener;
                // Both fields are replaced together, so the stored start time is always the one
                // picked last.
                timePickerListener.quiettime.startHour = Integer.valueOf(hour);
                timePickerListener.quiettime.startMinute = Integer.valueOf(minute);
                QuietTimesFragment2 settingsFragment = timePickerListener.fragment;
                QuietTime quietTime = timePickerListener.quiettime;
                SharedPreferences.Editor editor = settingsFragment.prefs.edit();
                String string = settingsFragment.quietTimeKey;
                // The whole object is serialized, so day flags and the other time set earlier are
                // saved again together with this change.
                editor.putString(string, new Gson().toJson(quietTime)).apply();
                // The summary is zero-padded, so hour 7 and minute 5 show as "07:05".
                timePickerListener.screen.setSummary(String.format("%02d:%02d", hour, minute));
                break;
            default:
                TimePickerListener timePickerListener2 = (TimePickerListener) this.listener;
                timePickerListener2.quiettime.endHour = Integer.valueOf(hour);
                timePickerListener2.quiettime.endMinute = Integer.valueOf(minute);
                QuietTimesFragment2 settingsFragment2 = timePickerListener2.fragment;
                QuietTime quietTime2 = timePickerListener2.quiettime;
                SharedPreferences.Editor editor2 = settingsFragment2.prefs.edit();
                String string2 = settingsFragment2.quietTimeKey;
                editor2.putString(string2, new Gson().toJson(quietTime2)).apply();
                timePickerListener2.screen.setSummary(String.format("%02d:%02d", hour, minute));
                break;
        }
    }
}
