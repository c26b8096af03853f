/*
 * Lists the quiet times stored in one profile's own SharedPreferences file and gates adding more.
 * onCreatePreferences picks the profile name from the arguments, or generates a name from the
 * current time, and opens that file. It turns every "pref_quiettime…" entry into a row through
 * addQuietTimeRow and gives each row an ActiveDaysListener that opens its settings page. It then
 * enables or locks the add button depending on the "is_paid" flag and countQuietTimeEntries.
 */
package app.booster;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;

import java.text.DateFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import handlers.PreferenceClickHandler;
import androidx.preference.PreferenceFragmentCompat;

public class QuietTimesFragment extends PreferenceFragmentCompat {
    public Context context;
    public MainActivity mainActivity;
    /**
     * Used only as the prefix of log messages.
     */
    public final String str;
    public String profileName;
    public SharedPreferences profilePreferences;

    public QuietTimesFragment() {
        this.str = "FragmentProfileQuietTimes";
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        mainActivity = MainActivity.getInstance();
        context = getContext();
        // The fallback profile name uses the current time in seconds, such as "profile_key_"
        // followed by that number, so a new name is made on each call without arguments.
        String value = "profile_key_" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        if (getArguments() != null) {
            profileName = getArguments().getString("pref_profile_clicked", value);
        } else {
            profileName = value;
        }
        mainActivity.currentFragmentTag = "FragmentProfileQuietTimes|" + profileName;
        Log.w("NotificationBooster", str + " sPreferences set to " + profileName);
        // Each profile has its own private preference file, named after the profile.
        profilePreferences = context.getSharedPreferences(profileName, Context.MODE_PRIVATE);
        setPreferencesFromResource(R.xml.fragment_profile_quiettime, rootKey);
        Preference addQuietTimeButton = (PreferenceScreen) findPreference("button_add_quiet_time");
        Set<? extends Map.Entry<String, ?>> entries = profilePreferences.getAll().entrySet();
        for (Map.Entry<String, ?> entry : entries) {
            if (entry.getKey().startsWith("pref_quiettime")) {
                Log.i("NotificationBooster", str + " map values " + entry.getKey() + ": " + entry.getValue().toString());
                // The stored value is passed as a string to the QuietTime constructor, and the
                // entry's key is kept so the row can be found again.
                QuietTime quietTimeReceived = new QuietTime(entry.getValue().toString());
                quietTimeReceived.key = entry.getKey();
                addQuietTimeRow(quietTimeReceived);
                String key = entry.getKey();
                String profileName = this.profileName;
                // The row was just added under this key by addQuietTimeRow, so the lookup finds it
                // unless the key was null.
                Preference preference = findPreference(key);
                if (preference != null) {
                    // The profile name and key are passed as the data and target that
                    // onPreferenceClick casts to String.
                    preference.setOnPreferenceClickListener(new ActiveDaysListener(this, profileName, key));
                }
            }
        }
        // Without a purchase only one quiet time can be defined
        if (!mainActivity.prefs.getBoolean("is_paid", false) && countQuietTimeEntries() >= 1) {
            addQuietTimeButton.setEnabled(false);
            addQuietTimeButton.setTitle("Add Quiet Time 🔒");
        } else {
            addQuietTimeButton.setEnabled(true);
            addQuietTimeButton.setTitle("Add Quiet Time");
        }
        // The click handler is attached even when the button is disabled. A disabled preference
        // does not deliver clicks.
        addQuietTimeButton.setOnPreferenceClickListener(new PreferenceClickHandler(this, addQuietTimeButton, 14));
        getActivity().getOnBackPressedDispatcher().addCallback(this, new androidx.fragment.app.n0_2(this, true, 6));
    }

    /**
     * The row has no click listener of its own. onCreatePreferences adds one after looking the row
     * up by key.
     */
    public final void addQuietTimeRow(QuietTime quietTime) {
        PreferenceCategory category = (PreferenceCategory) findPreference("pref_group_quiet_times_defined");
        Preference quietTimePreference = new Preference(context, null);
        if (quietTimePreference.isIconSpaceReserved()) {
            quietTimePreference.setIconSpaceReserved(false);
        }
        quietTimePreference.setTitle("Quiet Time Definition");
        // With Locale.US the short weekday array has an empty entry at index 0 and "Sun" through
        // "Sat" at indexes 1 to 7, matching the Calendar day numbers used below.
        String[] shortWeekdays = DateFormatSymbols.getInstance(Locale.US).getShortWeekdays();
        // If any of the four time fields is null, the row is built from a fresh QuietTime instead,
        // so the formatting below never unboxes a null.
        if (quietTime.startHour == null || quietTime.startMinute == null || quietTime.endHour == null || quietTime.endMinute == null) {
            quietTime = new QuietTime();
        }
        // For example, start 22:00 and end 06:30 give "22:00 till 06:30 the day after" followed by
        // a newline, because only the hours are compared.
        String summary = String.format(Locale.US, "%02d:%02d", quietTime.startHour, quietTime.startMinute) + " till " + String.format(Locale.US, "%02d:%02d", quietTime.endHour, quietTime.endMinute) + " ";
        summary = (quietTime.startHour > quietTime.endHour ? summary + "the day after" : summary) + "\n";
        String days = "";
        if (quietTime.sunday) {
            days = days + shortWeekdays[1] + ", ";
        }
        if (quietTime.monday) {
            days = days + shortWeekdays[2] + ", ";
        }
        if (quietTime.tuesday) {
            days = days + shortWeekdays[3] + ", ";
        }
        if (quietTime.wednesday) {
            days = days + shortWeekdays[4] + ", ";
        }
        if (quietTime.thursday) {
            days = days + shortWeekdays[5] + ", ";
        }
        if (quietTime.friday) {
            days = days + shortWeekdays[6] + ", ";
        }
        if (quietTime.saturday) {
            days = days + shortWeekdays[7] + ", ";
        }
        // Same rules as the active-days summary: nothing selected gives the warning, seven commas
        // give "Everyday", and otherwise the trailing ", " is removed, so Sunday and Saturday give
        // "Sun, Sat".
        if (days.equals("")) {
            days = "❗Never - select active days";
        } else if (days.replaceAll("[^,]", "").length() == 7) {
            days = "Everyday";
        } else {
            days = days.substring(0, days.length() - 2);
        }
        quietTimePreference.setSummary(summary + days);
        quietTimePreference.setKey(quietTime.key);
        category.addPreference(quietTimePreference);
    }

    /**
     * Scans the whole profile file on each call, counting only keys with the "pref_quiettime"
     * prefix, so other keys in the same file are ignored.
     */
    public final int countQuietTimeEntries() {
        Integer amount = 0;
        Set<? extends Map.Entry<String, ?>> entries = profilePreferences.getAll().entrySet();
        for (Map.Entry<String, ?> entry : entries) {
            if (entry.getKey().startsWith("pref_quiettime")) {
                Log.i("NotificationBooster", str + " countQuietTimesEntries map values " + entry.getKey() + ": " + entry.getValue().toString());
                amount = amount + 1;
            }
        }
        return amount;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
