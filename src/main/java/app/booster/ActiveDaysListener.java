/*
 * Wires one listener type into two preference roles for quiet times. As a click listener it opens
 * the settings page of one quiet time by replacing the frame layout with a QuietTimesFragment2
 * that carries the profile and quiet-time keys as arguments. As a change listener it copies the
 * selected active days onto a QuietTime's seven day flags, rebuilds the preference summary and
 * saves the QuietTime as Gson JSON in the settings fragment's preferences. What the three fields
 * hold depends on the role: strings and a QuietTimesFragment for clicks, a day-name array, a
 * QuietTime and a QuietTimesFragment2 for changes.
 */
package app.booster;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

import com.talvonor.io.notificationbooster.R;

import java.io.Serializable;
import java.util.HashSet;

import com.google.gson.Gson;
import androidx.preference.PreferenceFragmentCompat;

/**
 * A constructed instance is only meant for one of the two roles, because each callback casts the
 * fields to the types of its own role.
 */
public final class ActiveDaysListener implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /**
     * For clicks this must be a QuietTimesFragment and for changes a QuietTimesFragment2, or the
     * casts in the callbacks throw ClassCastException.
     */
    public final PreferenceFragmentCompat fragment;
    /**
     * For clicks this holds the quiet-time preference key as a String. For changes it holds the
     * QuietTime whose day flags are edited and saved.
     */
    public final Object target;
    /**
     * For clicks this holds the profile name as a String. For changes it holds the day-name array
     * that is indexed by the selected values.
     */
    public final Serializable data;

    public ActiveDaysListener(PreferenceFragmentCompat fragment, Serializable serializable, Object obj) {
        this.fragment = fragment;
        this.data = serializable;
        this.target = obj;
    }

    // Opens the settings page of the clicked quiet time
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        QuietTimesFragment quietTimesFragment = (QuietTimesFragment) this.fragment;
        // The tag is set to the same value that the replace call below registers, so the
        // activity's record of the current page matches the fragment actually shown.
        quietTimesFragment.mainActivity.currentFragmentTag = "FragmentProfileQuietTimesSettings";
        Fragment settingsFragment = new QuietTimesFragment2();
        Bundle args = new Bundle();
        // Both keys travel as Bundle arguments, so the settings fragment can find the profile's
        // preference file and the quiet time inside it.
        args.putString("pref_profile_clicked", (String) this.data);
        args.putString("pref_quiettime_clicked", (String) this.target);
        settingsFragment.setArguments(args);
        FragmentManager fragmentManager = quietTimesFragment.getActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frameLayout, settingsFragment, "FragmentProfileQuietTimesSettings");
        // commit() runs the replacement asynchronously on the main thread. Returning true tells
        // the preference framework that the click was handled.
        transaction.commit();
        return true;
    }

    // Stores the selected active days ("1" = Sunday ... "7" = Saturday) in the quiet time
    @Override
    public final boolean onPreferenceChange(Preference preference, Object activeDaysValue) {
        String mSelectedDays = "";
        // Each selected value is turned into its day name. For example, "3" reads element 2 of the
        // day-name array. The summary order follows the set's iteration order.
        for (String value : (HashSet<String>) activeDaysValue) {
            mSelectedDays = mSelectedDays + ((String[]) this.data)[Integer.parseInt(value) - 1] + ", ";
        }
        // Every flag is assigned on each change, so days that were deselected are cleared as well
        // as new ones set.
        if (((HashSet) activeDaysValue).contains("1")) {
            ((QuietTime) this.target).sunday = true;
        } else {
            ((QuietTime) this.target).sunday = false;
        }
        if (((HashSet) activeDaysValue).contains("2")) {
            ((QuietTime) this.target).monday = true;
        } else {
            ((QuietTime) this.target).monday = false;
        }
        if (((HashSet) activeDaysValue).contains("3")) {
            ((QuietTime) this.target).tuesday = true;
        } else {
            ((QuietTime) this.target).tuesday = false;
        }
        if (((HashSet) activeDaysValue).contains("4")) {
            ((QuietTime) this.target).wednesday = true;
        } else {
            ((QuietTime) this.target).wednesday = false;
        }
        if (((HashSet) activeDaysValue).contains("5")) {
            ((QuietTime) this.target).thursday = true;
        } else {
            ((QuietTime) this.target).thursday = false;
        }
        if (((HashSet) activeDaysValue).contains("6")) {
            ((QuietTime) this.target).friday = true;
        } else {
            ((QuietTime) this.target).friday = false;
        }
        if (((HashSet) activeDaysValue).contains("7")) {
            ((QuietTime) this.target).saturday = true;
        } else {
            ((QuietTime) this.target).saturday = false;
        }
        // An empty selection leaves the string empty, so it gets the warning text instead of a day
        // list.
        if (mSelectedDays.equals("")) {
            mSelectedDays = "❗Never - select active days";
        } else if (mSelectedDays.replaceAll("[^,]", "").length() == 7) {
            mSelectedDays = "Everyday";
        } else {
            // Removes the trailing ", " that the loop appended after the last day.
            mSelectedDays = mSelectedDays.substring(0, mSelectedDays.length() - 2);
        }
        preference.setSummary(mSelectedDays);
        QuietTime quietTime = (QuietTime) this.target;
        QuietTimesFragment2 settingsFragment = (QuietTimesFragment2) this.fragment;
        SharedPreferences.Editor editor = settingsFragment.prefs.edit();
        String string = settingsFragment.quietTimeKey;
        // apply() writes asynchronously. Returning true lets the preference itself store the new
        // selection too.
        editor.putString(string, new Gson().toJson(quietTime)).apply();
        return true;
    }
}
