/*
 * Lists the launcher apps, or all installed apps, for one profile and marks which of them that
 * profile has selected. onCreateView must run first: it resolves the profile key and opens that
 * profile's SharedPreferences. onViewCreated then calls loadApps, which reads the selection from
 * the stored "appslist" set. loadApps fills installedApps with sorted AppInfo2 entries, and
 * buildDisplayList copies the first twenty into AppInfo rows for the RecyclerView adapter. The
 * show-all switch, the scroll listener and the back callback are each given this fragment as their
 * target.
 */
package app.booster;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvonor.io.notificationbooster.MainActivity;
import com.talvonor.io.notificationbooster.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AppsListSelectFragment extends Fragment {

    /**
     * Passed as the flags argument to PackageManager queries; zero asks for no optional package
     * data.
     */
    public static final int FLAG_NONE = 0;

    public FragmentActivity hostActivity;
    public MainActivity mainActivity;
    public SharedPreferences prefs;
    /**
     * Name of this profile's SharedPreferences file, taken from the "pref_profile_clicked"
     * argument or from the time-based fallback.
     */
    public String profileKey;
    /**
     * Every package loaded by loadApps, as AppInfo2, with this app's own package left out; it is
     * cleared and refilled on each load.
     */
    public final ArrayList installedApps = new ArrayList<>();
    /**
     * AppInfo rows the adapter was built from; buildDisplayList clears and refills this same list
     * object and returns it.
     */
    public ArrayList displayedApps = new ArrayList<>();
    public AppListAdapter appsAdapter;

    // Builds the displayed list from at most the first 20 loaded apps
    public final ArrayList buildDisplayList() {
        // Clearing rather than replacing keeps the returned object the same one that displayedApps
        // already points to.
        displayedApps.clear();
        // Example: 35 loaded apps give a limit of 20, 7 apps give 7, and an empty load gives an
        // empty list.
        final int limit = Math.min(installedApps.size(), 20);
        for (int i = 0; i < limit; i++) {
            final AppInfo2 src = (AppInfo2) installedApps.get(i);
            final AppInfo dst = new AppInfo();
            dst.appName  = src.label;
            dst.packageName = src.packageName;
            dst.enabled  = src.enabled;
            dst.icon = src.icon;
            // index is the row's position in installedApps, which equals its position here because
            // both lists start at 0.
            dst.index    = i;
            displayedApps.add(dst);
        }
        return displayedApps;
    }

    /**
     * With getAllApps true, every installed package is listed; otherwise only packages that have a
     * launcher activity, each once. Requires prefs to be set, because the selection comes from its
     * "appslist" set.
     */
    public final void loadApps(boolean getAllApps) {
        FragmentActivity activity = getActivity();

        Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // This local list shadows the field of the same name, so the code below uses
        // this.installedApps to reach the field.
        List installedApps = new ArrayList();

        if (getAllApps) {
            installedApps = activity.getPackageManager().getInstalledPackages(FLAG_NONE);
        } else {
            List resolveInfoList = activity.getPackageManager().queryIntentActivities(main, FLAG_NONE);
            Set<String> launcherPackages = new HashSet<String>(); // an app with several launcher activities is listed once
            for (int i = 0; i < resolveInfoList.size(); i++) {
                // A package lookup that throws, for example for a package that was removed after
                // the query, is logged and skipped instead of stopping the load.
                try {
                    PackageInfo info = activity.getPackageManager().getPackageInfo(((ResolveInfo) resolveInfoList.get(i)).activityInfo.packageName, FLAG_NONE);
                    if (!launcherPackages.add(info.packageName)) continue;
                    installedApps.add(info);
                } catch (Exception e) {
                    Log.w("N", "appsWithoutSystem e: " + e);
                }
            }
        }

        Log.w("N", "apps before: " + installedApps.size());

        // Clearing the field before refilling stops repeated loads from piling up duplicate
        // entries.
        this.installedApps.clear();
        // Packages in this profile's "appslist" set start enabled; a missing set counts as empty,
        // so every app starts unselected.
        Set<String> prefstring = prefs.getStringSet("appslist", new HashSet<String>());
        for (int position = 0; position < installedApps.size(); position++) {
            PackageInfo info = (PackageInfo) installedApps.get(position);

            // This app's own package is never offered in the list.
            if (!info.packageName.equals(mainActivity.getApplicationContext().getPackageName())) {
                AppInfo2 app = new AppInfo2();
                app.label = "";
                app.packageName = "";
                app.label = info.applicationInfo.loadLabel(getActivity().getPackageManager()).toString();
                app.packageName = info.packageName;
                app.sourceDir = info.applicationInfo.sourceDir;
                // Keeps only the system and updated-system bits, so flags is 0 for a
                // user-installed app and nonzero for a preinstalled one.
                app.flags = info.applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
                app.icon = info.applicationInfo.loadIcon(getActivity().getPackageManager());
                app.enabled = false;

                if (prefstring.contains(info.packageName))
                    app.enabled = true;
                this.installedApps.add(app);
            }
        }
        // Sorted by two EntryFlagFunction keys: the first decides the order and the second breaks
        // ties.
        this.installedApps.sort(Comparator.comparing(new EntryFlagFunction(0)).thenComparing(new EntryFlagFunction(1)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = MainActivity.getInstance();
        hostActivity = getActivity();
        mainActivity.currentFragmentTag = "FragmentAppsListSelect";
        mainActivity.updateActionBar(true);

        // Fallback key from the current time in whole seconds, for example 12345678 ms gives
        // "profile_key_12345"; it is used when no profile was passed in.
        String profile_key_backup = "profile_key_" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        profileKey = profile_key_backup;

        // we need to get the current profile key from clicked arguments before using the profile specific preferences
        if (getArguments() != null) {
            // An argument bundle that lacks this key still falls back to the time-based key.
            profileKey = getArguments().getString("pref_profile_clicked", profile_key_backup);
        }

        // Each profile keeps its own preferences file, named by its key.
        prefs = hostActivity.getSharedPreferences(profileKey, Context.MODE_PRIVATE);

        return inflater.inflate(R.layout.custom_preference_appslist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only launcher apps are shown at first; loadApps must run before buildDisplayList, which
        // reads installedApps.
        loadApps(false);
        displayedApps = buildDisplayList();

        final RecyclerView appsRecycler = getActivity().findViewById(R.id.appslist_recycler);
        appsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        getActivity().findViewById(R.id.main_nested_scroll).setNestedScrollingEnabled(false);

        // Add the data to the adapter
        appsAdapter = new AppListAdapter(displayedApps, new common.IndexedCallback(26, this), hostActivity);
        appsRecycler.setAdapter(appsAdapter);

        ((SwitchCompat) getActivity().findViewById(R.id.appslist_show_all_apps)).setOnCheckedChangeListener(new settings.CheckedChangeHandler(3, this));
        appsRecycler.addOnScrollListener(new widgets.RecyclerCallback(1, this));

        // Handle the back button
        getActivity().getOnBackPressedDispatcher().addCallback(mainActivity, new androidx.fragment.app.n0_2(this, true, 2));
    }
}
