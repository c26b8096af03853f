/*
 * Click handler for the start and end time preferences. It opens a 24-hour TimePickerDialog preset
 * from the shared QuietTime and hands the mode on to TimeSetListener. Mode 0 is the start time;
 * any other mode is the end time.
 */
package app.booster;

import android.app.TimePickerDialog;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;


public final class TimePickerListener implements Preference.OnPreferenceClickListener
{
	public final QuietTimesFragment2 fragment;
	public final QuietTime quiettime;
	public final PreferenceScreen screen;
	public final int mode;
	public TimePickerListener(QuietTimesFragment2 fragment, QuietTime quietTime, PreferenceScreen screen, int mode) {
		this.fragment = fragment;
		this.quiettime = quietTime;
		this.screen = screen;
		this.mode = mode;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {


		switch (mode) {
			case 0:
				// Start Time
				TimePickerDialog startTimePicker = new TimePickerDialog(fragment.context, android.R.style.Theme_Holo_Dialog_NoActionBar, new TimeSetListener(this, 0), quiettime.startHour, quiettime.startMinute, true);
				startTimePicker.setTitle("Start Time");
				startTimePicker.show();
				break;
			default:
				// end time
				TimePickerDialog endTimePicker = new TimePickerDialog(fragment.context, android.R.style.Theme_Holo_Dialog_NoActionBar, new TimeSetListener(this, 1), quiettime.endHour, quiettime.endMinute, true);
				endTimePicker.setTitle("End Time");
				endTimePicker.show();
				break;
		}
		// Returning true marks the click as handled.
		return true;
	}
}
