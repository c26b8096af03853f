package app.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
    MainActivity activity;

    /** Starts the app (first run) and opens the Profiles page; paid decides the unpaid limits. */
    void openProfiles(boolean paid) {
        // A fresh activity runs as a first start, which leaves profile_key_default as the only
        // profile.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set after the activity starts, so it applies to pages opened from here on.
        activity.prefs.edit().putBoolean("is_paid", paid).apply();
        activity.bottomNav.setSelectedItemId(R.id.page_profiles);
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    Preference pref(String key) {
        return ((PreferenceFragmentCompat) shown()).findPreference(key);
    }

    void click(String key) {
        pref(key).performClick();
        idle();
    }

    void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    Set<String> profiles() {
        return activity.prefs.getStringSet("profilesList", new HashSet<>());
    }

    @Test
    public void addRenameAndDeleteProfile() {
        openProfiles(true);
        assertEquals("My Profile", pref("profile_key_default").getTitle());
        click("button_add_profile");
        String key = ((ProfileSettingsFragment) shown()).profileKey;
        assertEquals(2, profiles().size());
        assertTrue(profiles().contains(key));

        EditTextPreference name = (EditTextPreference) pref("pref_profile_name");
        // Does what the preference does on a user edit: the listener may refuse, and setText
        // stores only if it accepts.
        if (name.callChangeListener("Work")) name.setText("Work");
        assertEquals("Work", name.getTitle());
        // Each profile keeps its own settings in a preferences file named by its key.
        SharedPreferences file = activity.getSharedPreferences(key, Context.MODE_PRIVATE);
        assertEquals("Work", file.getString("pref_profile_name", null));
        click("pref_override_dnd");
        assertTrue(file.getBoolean("pref_override_dnd", false));
        back();
        assertEquals("Work", pref(key).getTitle());

        click(key);
        assertEquals(key, ((ProfileSettingsFragment) shown()).profileKey);
        click("profile_delete");
        assertFalse(profiles().contains(key));
        // Deleting a profile empties its own file as well as removing it from profilesList.
        assertTrue(file.getAll().isEmpty());
        assertTrue(shown() instanceof ProfilesFragment);
        assertNull(pref(key));
    }

    @Test
    public void toggleAppsInTheAppsList() {
        openProfiles(true);
        // Added in reverse order so the assertions below check the list's own order; 24 plus
        // WhatsApp makes 25 launcher apps.
        for (int i = 33; i >= 10; i--) install("com.app" + i, "App " + i, true);
        install("com.whatsapp", "WhatsApp", true);
        // Not a launcher app, so it only appears once all apps are shown.
        install("com.hidden", "Hidden", false);
        click("profile_key_default");
        click("pref_exclude_apps_page");
        AppsListSelectFragment apps = (AppsListSelectFragment) shown();
        RecyclerView list = activity.findViewById(R.id.appslist_recycler);
        // Measured and laid out at a fixed size so rows are bound and
        // findViewHolderForAdapterPosition finds them.
        layOut(list);
        // Only the first 20 of the 25 launcher apps are shown until the list reaches its end.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("WhatsApp", ((AppInfo) apps.displayedApps.get(0)).appName);
        assertEquals("App 10", ((AppInfo) apps.displayedApps.get(1)).appName);

        // A click toggles the row: WhatsApp starts in the stored list and leaves it, App 10 joins
        // it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        Set<String> stored = apps.prefs.getStringSet("appslist", null);
        assertFalse(stored.contains("com.whatsapp"));
        assertTrue(stored.contains("com.app10"));
        // Laid out again so the rebound row shows the new checkbox state.
        layOut(list);
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.is_selected)).isChecked());

        // Scrolling past the end adds the remaining five rows: 20 + 5 = 25.
        list.scrollBy(0, 100000);
        assertEquals(25, list.getAdapter().getItemCount());
        ((CompoundButton) activity.findViewById(R.id.appslist_show_all_apps)).setChecked(true);
        // Showing all apps reloads from scratch, so the shown rows drop back to the first 20, now
        // with non-launcher packages loaded.
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(apps.installedApps.stream().anyMatch(a -> ((AppInfo2) a).packageName.equals("com.hidden")));
    }

    void install(String packageName, String label, boolean launcher) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(activity.getPackageManager()).installPackage(info);
        if (!launcher) return;
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".Main";
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
    }

    void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void addEditAndDeleteQuietTime() {
        openProfiles(true);
        click("profile_key_default");
        click("pref_keep_quiet_settings_page");
        click("button_add_quiet_time");
        QuietTimesFragment2 editor = (QuietTimesFragment2) shown();
        String key = editor.quietTimeKey;
        assertEquals("profile_key_default", editor.profileKey);
        assertTrue(editor.prefs.contains(key));

        setTime("pref_quiettime_start", 6, 15);
        setTime("pref_quiettime_end", 7, 5);
        MultiSelectListPreference days = (MultiSelectListPreference) pref("pref_quiettime_days");
        // Day values 1..7 run Sunday to Saturday, so "2" and "6" are Monday and Friday, as the
        // stored flags below confirm.
        assertTrue(days.callChangeListener(new HashSet<>(Arrays.asList("2", "6"))));
        assertEquals("Mon, Fri", days.getSummary());
        // A quiet time is stored as one string under its key in the profile's preferences and
        // parsed back by QuietTime.
        QuietTime stored = new QuietTime(editor.prefs.getString(key, null));
        assertEquals(Arrays.asList(6, 15, 7, 5), Arrays.asList(stored.startHour, stored.startMinute, stored.endHour, stored.endMinute));
        assertEquals(Arrays.asList(false, true, false, false, false, true, false), Arrays.asList(stored.sunday, stored.monday,
                stored.tuesday, stored.wednesday, stored.thursday, stored.friday, stored.saturday));

        back();
        // End after start on the same day, so no "the day after", but the space before the line
        // break remains.
        assertEquals("06:15 till 07:05 \nMon, Fri", pref(key).getSummary());
        click(key);
        click("profile_quiettime_delete");
        assertFalse(editor.prefs.contains(key));
        assertTrue(shown() instanceof QuietTimesFragment);
        assertNull(pref(key));
    }

    void setTime(String key, int hour, int minute) {
        click(key);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(String.format("%02d:%02d", hour, minute), pref(key).getSummary());
    }

    @Test
    public void quietTimeSummariesAndFirstRunDefault() {
        openProfiles(true);
        SharedPreferences file = activity.getSharedPreferences("profile_key_default", Context.MODE_PRIVATE);
        QuietTime never = new QuietTime();
        // Minutes are left at QuietTime's defaults; the summaries below show them as start 30 and
        // end 0.
        never.startHour = 22;
        never.endHour = 6;
        never.sunday = never.monday = never.tuesday = never.wednesday = never.thursday = never.friday = false;
        QuietTime weekend = new QuietTime();
        weekend.startHour = 9;
        weekend.endHour = 18;
        weekend.endMinute = 45;
        weekend.monday = weekend.tuesday = weekend.wednesday = weekend.thursday = weekend.friday = false;
        weekend.saturday = true;
        // Written into the default profile's file as Gson JSON before the page opens, so the page
        // must parse them.
        file.edit().putString("pref_quiettime_never", new Gson().toJson(never))
                .putString("pref_quiettime_weekend", new Gson().toJson(weekend)).apply();
        click("profile_key_default");
        click("pref_keep_quiet_settings_page");
        assertEquals("22:30 till 06:00 the day after\n❗Never - select active days", pref("pref_quiettime_never").getSummary());
        assertEquals("09:30 till 18:45 \nSun, Sat", pref("pref_quiettime_weekend").getSummary());
        // The first start created this quiet time: 21:30 to 08:00 on every day.
        assertEquals("21:30 till 08:00 the day after\nEveryday", pref("pref_quiettime_default").getSummary());

        click("pref_quiettime_default");
        assertEquals("21:30", pref("pref_quiettime_start").getSummary());
        assertEquals("08:00", pref("pref_quiettime_end").getSummary());
        MultiSelectListPreference days = (MultiSelectListPreference) pref("pref_quiettime_days");
        assertEquals("Everyday", days.getSummary());
        // All seven day values selected reads as Everyday.
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7")), days.getValues());
    }

    @Test
    public void unpaidAllowsOneProfileAndOneQuietTime() {
        openProfiles(false);
        // Unpaid: the button is locked, and clicking it adds no profile.
        assertEquals("Add Profile 🔒", pref("button_add_profile").getTitle());
        click("button_add_profile");
        assertEquals(1, profiles().size());
        click("profile_key_default");
        click("pref_keep_quiet_settings_page");
        assertEquals("Add Quiet Time 🔒", pref("button_add_quiet_time").getTitle());
        assertFalse(pref("button_add_quiet_time").isEnabled());

        // Pages read is_paid when they open, so each one must be left and reopened to show the
        // change.
        activity.prefs.edit().putBoolean("is_paid", true).apply();
        back();
        click("pref_keep_quiet_settings_page");
        assertEquals("Add Quiet Time", pref("button_add_quiet_time").getTitle());
        assertTrue(pref("button_add_quiet_time").isEnabled());
        back();
        back();
        assertEquals("Add Profile", pref("button_add_profile").getTitle());
        assertTrue(pref("button_add_profile").isEnabled());
    }

    @Test
    public void backGoesToTheScreenAbove() {
        openProfiles(true);
        click("profile_key_default");
        click("pref_exclude_apps_page");
        assertTrue(shown() instanceof AppsListSelectFragment);
        back();
        assertTrue(shown() instanceof ProfileSettingsFragment);
        click("pref_keep_quiet_settings_page");
        click("pref_quiettime_default");
        assertTrue(shown() instanceof QuietTimesFragment2);
        back();
        assertTrue(shown() instanceof QuietTimesFragment);
        back();
        assertEquals("profile_key_default", ((ProfileSettingsFragment) shown()).profileKey);
        back();
        assertTrue(shown() instanceof ProfilesFragment);
        // Back from the Profiles page returns to the info page and selects its tab too.
        back();
        assertTrue(shown() instanceof PageInfoFragment);
        assertEquals(R.id.page_info, activity.bottomNav.getSelectedItemId());
    }
}
