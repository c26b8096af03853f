package app.booster;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.PreferenceScreen;

import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;

import events.FragmentAction;
import com.google.gson.Gson;
import androidx.preference.PreferenceFragmentCompat;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Edits one quiet time of a profile. It loads the quiet time's JSON from the profile's preference
 * file under the quiet-time key, then fills the days multi-select and its summary and shows the
 * start and end times. ActiveDaysListener, TimePickerListener and FragmentAction are attached and
 * share this fragment and the same QuietTime object. Its public context, prefs and key fields are
 * read by those listeners. showQuietTimes returns to the quiet-times list for the profile.
 */
public class QuietTimesFragment2 extends PreferenceFragmentCompat {
	public String profileKey;
	public String quietTimeKey;
	public Context context;
	public SharedPreferences prefs;

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		MainActivity activity = MainActivity.getInstance();

		context = this.getContext();

		if (this.getArguments() != null) {
			// Missing arguments default to empty strings.
			profileKey = this.getArguments().getString("pref_profile_clicked","");
			quietTimeKey = this.getArguments().getString("pref_quiettime_clicked","");
			Log.w("NotificationBooster","FragmentProfileQuietTimesSettings getArguments is not null pref_profile_clicked="+profileKey+" pref_quiettime_clicked="+quietTimeKey);
		} else {
			// Without arguments, both keys come from the same timestamp in seconds.
			profileKey = "profile_key_"+ TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
			quietTimeKey = "pref_quiettime_"+ TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
			Log.w("NotificationBooster","FragmentProfileQuietTimesSettings getArguments is null pref_profile_clicked="+profileKey+" pref_quiettime_clicked="+quietTimeKey);
		}
		// The tag carries the profile key after a "|".
		activity.currentFragmentTag = "FragmentProfileQuietTimesSettings|"+profileKey;


		Log.w("NotificationBooster","FragmentProfileQuietTimesSettings sPreferences set to "+profileKey+" "+quietTimeKey);
		// This is the profile's own file, not the default preferences, so quiet times are stored
		// per profile.
		prefs = context.getSharedPreferences(profileKey, Context.MODE_PRIVATE);

		setPreferencesFromResource(R.xml.fragment_profile_quiettime_settings, rootKey);
		Log.w("NotificationBooster","FragmentProfileQuietTimesSettings sPreferences set to "+profileKey+" pref_quiettime_clicked value="+quietTimeKey+" "+prefs.getString(quietTimeKey,""));
		QuietTime quietTime = new QuietTime(prefs.getString(quietTimeKey,""));
		try {
			String quietTimeJson = prefs.getString(quietTimeKey,"");
			Gson serializer = new Gson();
			QuietTime parsedQuietTime = serializer.fromJson(quietTimeJson, QuietTime.class);
		} catch(Exception e) {

		}


		// The US locale keeps day names independent of the device language. Index 0 of
		// getShortWeekdays is an empty placeholder, so copying from 1 gives seven names, Sunday to
		// Saturday.
		DateFormatSymbols dfs = DateFormatSymbols.getInstance(Locale.US);
		final String[] weekdays = dfs.getShortWeekdays();
		final String[] daysStr = Arrays.copyOfRange(weekdays, 1, weekdays.length);

		MultiSelectListPreference listPreference = (MultiSelectListPreference)findPreference("pref_quiettime_days");
		listPreference.setEntries(daysStr);
		dfs = new DateFormatSymbols(Locale.US);
		listPreference.setEntries(Arrays.copyOfRange(dfs.getShortWeekdays(), 1, dfs.getShortWeekdays().length));

		// Values "1"–"7" line up with daysStr indices 0–6 and with the Day1–Day7 fields.
		ArrayList<CharSequence> values = new ArrayList();
		values.add("1");
		values.add("2");
		values.add("3");
		values.add("4");
		values.add("5");
		values.add("6");
		values.add("7");
		listPreference.setEntryValues(values.toArray(new CharSequence[0]));
		listPreference.setDefaultValue(values);
		String summmaryString = "";
		// The summary text and the selected values are built in the same pass, one day at a time.
		Set<String> selectedString = new HashSet<String>();
		if (quietTime.sunday) {
			summmaryString += daysStr[0]+", ";
			selectedString.add("1");
		}
		if (quietTime.monday) {
			summmaryString += daysStr[1]+", ";
			selectedString.add("2");
		}
		if (quietTime.tuesday) {
			summmaryString += daysStr[2]+", ";
			selectedString.add("3");
		}
		if (quietTime.wednesday) {
			summmaryString += daysStr[3]+", ";
			selectedString.add("4");
		}
		if (quietTime.thursday) {
			summmaryString += daysStr[4]+", ";
			selectedString.add("5");
		}
		if (quietTime.friday) {
			summmaryString += daysStr[5]+", ";
			selectedString.add("6");
		}
		if (quietTime.saturday) {
			summmaryString += daysStr[6]+", ";
			selectedString.add("7");
		}
		listPreference.setValues(selectedString);
		// With no days it shows a prompt. Seven commas means all seven days, shown as "Everyday".
		// Otherwise the trailing ", " is cut, e.g. Mon and Wed give "Mon, Wed, " and then "Mon,
		// Wed".
		if (summmaryString.equals("")) {
			summmaryString = "❗Never - select active days";
		} else if (summmaryString.replaceAll("[^,]", "").length() == 7) {
			summmaryString = "Everyday";
		} else {
			summmaryString = summmaryString.substring(0, summmaryString.length() - 2);
		}
		listPreference.setSummary(summmaryString);
		// The listener gets the day names and the same QuietTime so it can rebuild this summary.
		listPreference.setOnPreferenceChangeListener(new ActiveDaysListener(this, daysStr, quietTime));

		PreferenceScreen delete_button = (PreferenceScreen)findPreference("profile_quiettime_delete");
		delete_button.setOnPreferenceClickListener(new FragmentAction(28, this));

		PreferenceScreen start_button = (PreferenceScreen)findPreference("pref_quiettime_start");
		// %02d zero-pads, so 8 and 0 display as "08:00".
		start_button.setSummary(String.format("%02d:%02d", quietTime.startHour, quietTime.startMinute));
		// Mode 0 edits the start time; mode 1 below edits the end time.
		start_button.setOnPreferenceClickListener(new TimePickerListener(this, quietTime, start_button, 0));


		PreferenceScreen end_button = (PreferenceScreen)findPreference("pref_quiettime_end");
		end_button.setSummary(String.format("%02d:%02d", quietTime.endHour, quietTime.endMinute));
		end_button.setOnPreferenceClickListener(new TimePickerListener(this, quietTime, end_button, 1));

		getActivity().getOnBackPressedDispatcher().addCallback(this, new androidx.fragment.app.n0_2(this,true,7));


	}

	/**
	 * Passes the profile key back so the list screen reopens for the same profile.
	 */
	public void showQuietTimes() {
		String profileKey = this.profileKey;
		Fragment fragment = new QuietTimesFragment();
		Bundle bundle = new Bundle();
		bundle.putString("pref_profile_clicked", profileKey);
		fragment.setArguments(bundle);
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentManager supportFragmentManager = fragmentManager;
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		int i = R.id.frameLayout;
		transaction.replace(i, fragment, "FragmentProfileQuietTimes");
		transaction.commit();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}


}
