/*
 * Main screen of a notification app that checks five device permissions, starts a background
 * service and hosts fragment pages under a bottom navigation bar and a toolbar menu. onCreate must
 * run first: it loads the preferences, sets the application context that the permission checks
 * need, seeds defaults on first run, starts the service if it is not running and builds the views.
 * Each check* method returns whether one permission is granted and, when asked, opens the matching
 * settings screen. countMissingPermissions adds up those results for the navigation badge and the
 * start page, and updateActionBar switches the toolbar menu based on currentFragmentTag.
 */
package com.talvonor.io.notificationbooster

import androidx.core.app.NotificationManagerCompat
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.booster.AboutFragment
import app.booster.DebugSettingsFragment
import app.booster.FragmentRateGooglePlay
import app.booster.MainService
import app.booster.NotifyUtility
import app.booster.ProBackdoorClickListener
import app.booster.ToastCancelTask
import app.booster.TypedDelegate
import app.booster.UnlockProFragment
import autostart.AutostartState
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.appcompat.view.menu.MenuBuilder
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.lang.reflect.Method
import java.util.Arrays
import java.util.HashSet
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import android.preference.PreferenceManager

class MainActivity : AppCompatActivity() {
    @JvmField
    var context: Context? = null
    @JvmField
    val tag = "MainActivity"
    @JvmField
    var prefs: SharedPreferences? = null
    @JvmField
    var serviceIntent: Intent? = null
    @JvmField
    var counter = 0
    @JvmField
    var currentFragmentTag = ""
    @JvmField
    var bottomNav: BottomNavigationView? = null
    @JvmField
    var toolbar: Toolbar? = null
    @JvmField
    var toast: Toast? = null

    init {
        MainBroadcastReceiver()
    }

    /**
     * Returns false only when the reflective lookup reports a disabled state; a missing class or
     * method, or any result other than 0 or 1, leaves the answer true. With on set and the state
     * disabled, it opens a vendor autostart settings screen chosen by brand or manufacturer.
     */
    fun checkAutostartPermission(on: Boolean): Boolean {
        val appContext = context!!
        var autoStartEnabled = true

        // Only MIUI reports an autostart state; only a disabled state counts as missing
        val systemProperties = Class.forName("android.os.SystemProperties")
        // SystemProperties is not public API, so its get(String) method is reached through
        // reflection; a non-empty value here is what triggers the autostart query.
        val miuiVersionCode = systemProperties.getMethod("get", String::class.java)
            .invoke(systemProperties, "ro.miui.ui.version.code") as String
        if (!TextUtils.isEmpty(miuiVersionCode)) {
            var appOpsUtils: Class<*>? = null
            try {
                appOpsUtils = Class.forName("android.miui.AppOpsUtils")
            } catch (e: ClassNotFoundException) {
            }
            val state: AutostartState
            if (appOpsUtils == null) {
                state = AutostartState.NO_INFO
            } else {
                var getAutoStart: Method? = null
                try {
                    getAutoStart = appOpsUtils.getDeclaredMethod(
                        "getApplicationAutoStart",
                        Context::class.java,
                        String::class.java
                    )
                    getAutoStart.isAccessible = true
                } catch (e: NoSuchMethodException) {
                    getAutoStart = null
                }
                if (getAutoStart == null) {
                    state = AutostartState.NO_INFO
                } else {
                    val result = getAutoStart.invoke(null, appContext, appContext.packageName)
                    // The query result maps 0 to ENABLED and 1 to DISABLED; a null, non-Int or
                    // other value becomes UNEXPECTED_RESULT, which the check below treats as
                    // enabled.
                    state = when (result as? Int) {
                        0 -> AutostartState.ENABLED
                        1 -> AutostartState.DISABLED
                        else -> AutostartState.UNEXPECTED_RESULT
                    }
                }
            }
            if (state == AutostartState.DISABLED) {
                autoStartEnabled = false
            }
        }

        if (on && !autoStartEnabled) {
            val brand: String = Build.BRAND
            Log.i(tag, "doCheckAutostartPermissions - BRAND=$brand")

            // The first branch matches either brand string case-insensitively and opens the
            // autostart management screen with this package as data, so it can show this app's
            // entry.
            if (brand.equals("xiaomi", ignoreCase = true) || brand.equals("redmi", ignoreCase = true)) {

                val intent = Intent()
                intent.setComponent(
                    ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"
                    )
                )
                intent.setData(Uri.parse("package:" + this.getPackageName()))
                this.startActivity(intent)

            } else if (Build.MANUFACTURER.equals("oppo", ignoreCase = true)) {
                try {
                    val intent = Intent()
                    intent.setClassName(
                        "com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                    )
                    this.startActivity(intent)
                } catch (e: Exception) {
                    try {
                        val intent = Intent()
                        intent.setClassName(
                            "com.oppo.safe",
                            "com.oppo.safe.permission.startup.StartupAppListActivity"
                        )
                        this.startActivity(intent)
                    } catch (ex: Exception) {
                        try {
                            val intent = Intent()
                            intent.setClassName(
                                "com.coloros.safecenter",
                                "com.coloros.safecenter.startupapp.StartupAppListActivity"
                            )
                            this.startActivity(intent)
                        } catch (exx: Exception) {
                        }
                    }
                }
            }
        }
        return autoStartEnabled
    }


    /**
     * Returns true when the app is exempt from battery optimization; with on set and no exemption,
     * it opens the system-wide optimization list, where the user must pick this app.
     */
    fun checkBatteryOptimizationPermission(on: Boolean): Boolean {

        val packageName = getPackageName()
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        var power_management = false
        if (pm.isIgnoringBatteryOptimizations(packageName)) power_management = true

        Log.i(
            tag, "doCheckBatteryOptimizationPermissions " + power_management + " " +
                    pm.isIgnoringBatteryOptimizations(packageName)
        )

        if (on && !power_management) {
            context = getApplicationContext()
            val intent = Intent()
            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            startActivity(intent)
        }

        return power_management
    }

    /**
     * DND access is judged by notification policy access. The settings screen it opens is the
     * notification policy-access list.
     */
    fun checkDndPermission(on: Boolean): Boolean {

        var dnd_ok = false

        val mNotificationManager =
            applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val policyAccessGranted = mNotificationManager.isNotificationPolicyAccessGranted

        if (policyAccessGranted) {
            dnd_ok = true
        }

        Log.i(
            "NotificationBooster",
            tag + " doCheckDNDPermissions " + dnd_ok + " " + mNotificationManager.toString()
        )

        if (on && !dnd_ok) {
            context = applicationContext
            val intent = Intent()
            intent.setAction(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context!!.packageName)

            startActivity(intent)

        }
        return dnd_ok
    }

    /**
     * Granted means this package id is among the enabled notification-listener packages; with on
     * set and no access, it opens the listener access settings list.
     */
    fun checkNotificationListenerPermission(on: Boolean): Boolean {
        var listener_ok = false
        if (NotificationManagerCompat.getEnabledListenerPackages(context!!)
                .contains("com.talvonor.io.notificationbooster")
        ) listener_ok = true

        Log.i(
            "NotificationBooster",
            tag + " doCheckNotificationListenerPermissions " + listener_ok + " " + NotificationManagerCompat.getEnabledListenerPackages(
                context!!
            )
        )

        if (on && !listener_ok) {
            startActivity(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))
        }
        return listener_ok
    }

    /**
     * Uses the user's notification switch for this app; with on set and notifications turned off,
     * it opens this package's notification settings page.
     */
    fun checkNotificationPermission(on: Boolean): Boolean {

        val notification_ok: Boolean =
            NotificationManagerCompat.from(context!!).areNotificationsEnabled()
        Log.i(
            "NotificationBooster",
            tag + " doCheckNotificationPermissions " + notification_ok + " " + NotificationManagerCompat.getEnabledListenerPackages(
                context!!
            )
        )

        if (on && !notification_ok) {
            val intent = Intent()
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context!!.packageName)
            startActivity(intent)

        }
        return notification_ok
    }

    /**
     * Runs each check with on set to false, so no settings screen opens, and counts the denied
     * ones; the result is 0 to 5.
     */
    fun countMissingPermissions(): Int {
        var ret = 0
        if (!checkBatteryOptimizationPermission(false)) {
            ret += 1
        }
        if (!checkDndPermission(false)) {
            ret += 1
        }
        if (!checkNotificationPermission(false)) {
            ret += 1
        }
        if (!checkNotificationListenerPermission(false)) {
            ret += 1
        }
        if (!checkAutostartPermission(false)) {
            ret += 1
        }
        return ret
    }

    fun updatePermissionBadge() {
        // Each call re-runs all five checks, so the badge shows the live state every time it is
        // refreshed, as in onResume.
        var badgeNumber = countMissingPermissions()
        var item = bottomNav!!.getOrCreateBadge(R.id.page_permissions)

        // The badge is created on first use and then reused; a count of zero hides it instead of
        // showing 0.
        if (badgeNumber > 0) {
            val count: String = Integer.toString(badgeNumber)
            item.setVisible(true)
            item.setNumber(badgeNumber)
        } else {
            item.setVisible(false)
        }
    }

    /**
     * The pref_balloon setting, true by default, decides whether any toast appears.
     */
    fun showToast(text: String) {
        if (!prefs!!.getBoolean("pref_balloon", true)) {
            return
        }

        var duration = Toast.LENGTH_SHORT
        val text: CharSequence = text
        toast = Toast.makeText(context, text, duration)
        toast!!.show()
        Log.i("NotificationBooster", tag + " mToast.show()")

        // A new Timer is made per call, and the ToastCancelTask built with this activity runs once
        // 2000 ms later on the timer's thread.
        val timer = Timer()
        val removeToast: TimerTask = ToastCancelTask(this)
        timer.schedule(removeToast, (2 * 1000).toLong())
    }

    // Returns the last 30 lines of the cached log file
    fun readLogTail(): StringBuilder {
        val logTail = StringBuilder()
        try {
            val f: File = File(context!!.cacheDir, "NotificationBoosterLog.txt")
            var reader: BufferedReader = BufferedReader(FileReader(f.absolutePath))
            var lineCount = 0L
            while (reader.readLine() != null) lineCount++
            reader.close()
            var tailEnd = lineCount - 30L
            if (tailEnd < 0) {
                tailEnd = 0L
            }
            reader = BufferedReader(FileReader(f.absolutePath))
            if (tailEnd > 0) {
                for (i in 0..tailEnd - 1) {
                    reader.readLine()
                }
            }
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                logTail.append(line)
                logTail.append("\n")
            }
            reader.close()
            // Each line ends with a newline, so the result ends with one unless the file is empty.
            return logTail
        } catch (e: java.lang.Exception) {
            // A missing or unreadable file ends up here, returning whatever was appended so far,
            // which is empty if the failure came before the second pass.
            return logTail
        }
    }

    /**
     * Builds one text line per setting, first from the default preferences and then from each
     * profile file named in profilesList, using the platform line separator.
     */
    fun dumpPreferences(): StringBuilder {
        val allPreferences = StringBuilder()
        for (keyValue in prefs!!.all.entries) {
            // The is_paid entry is left out of the dump, so it never reaches the log in onCreate.
            if (keyValue.key == "is_paid") continue
            allPreferences.append(
                " sPreferences - " + keyValue.key + "=" + keyValue.value + System.getProperty(
                    "line.separator"
                )
            )
        }
        for (profileKey in prefs!!.getStringSet("profilesList", HashSet<String>())!!) {
            // Each entry in profilesList is the name of a separate private SharedPreferences file
            // that holds one profile's settings.
            val profilePrefs = context!!.getSharedPreferences(profileKey as String?, MODE_PRIVATE)
            for (keyValue in profilePrefs.all.entries) {
                allPreferences.append(
                    " Profile Preferences - " + profileKey + " - " + keyValue.key + "=" + keyValue.value + System.getProperty(
                        "line.separator"
                    )
                )
            }
        }
        return allPreferences
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // prefs, instance and context are set before anything else because the later steps and the
        // permission checks depend on them.
        prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE)
        instance = this
        context = getApplicationContext()

        var appVersion = "unknown"
        try {
            appVersion = this.packageManager.getPackageInfo(this.packageName, 0).versionName!!
        } catch (e: Exception) {
        }

        // isTriggered is reset to false on every create.
        prefs!!.edit().putBoolean("isTriggered", false).apply()

        // appServiceAutoResume is stored as a string of epoch seconds; any stored time already
        // past is reset to "0", and "0" itself is always past, so it stays "0".
        if (prefs!!.getString("appServiceAutoResume", "0")!!
                .toLong() < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        ) {
            prefs!!.edit().putString("appServiceAutoResume", "0").apply()
        }

        var firstRun = prefs!!.getBoolean("firstRun", true)
        // On first run it seeds the defaults: all importance levels in pref_minimal_priority, one
        // default profile and the intro slider.
        if (firstRun) {
            Log.i("NotificationBooster", tag + " first run")
            prefs!!.edit().putString("app_version", appVersion).apply()
            prefs!!.edit().putBoolean("firstRun", false).apply()

            prefs!!.edit()
                .putStringSet(
                    "pref_minimal_priority",
                    HashSet<String>(Arrays.asList("IMPORTANCE_HIGH", "IMPORTANCE_DEFAULT", "IMPORTANCE_LOW", "IMPORTANCE_MIN", "IMPORTANCE_NONE", "IMPORTANCE_UNSPECIFIED"))
                )
                .apply()

            prefs!!.edit().putBoolean("pref_keep_quiet_during_airplane", false).apply()

            var profileKey = "profile_key_default"
            val profiles = HashSet<String>()
            profiles.add(profileKey)
            prefs!!.edit().putStringSet("profilesList", profiles).apply()
            var profilePrefs = context!!.getSharedPreferences(profileKey, MODE_PRIVATE)
            profilePrefs.edit().putString("pref_profile_name", "My Profile").apply()
            profilePrefs.edit().putBoolean("pref_override_ringer", false).apply()
            profilePrefs.edit().putBoolean("pref_override_dnd", false).apply()
            // The default profile's quiet time runs from 21:30 to 08:00 on all seven days and is
            // stored as a JSON string.
            profilePrefs.edit().putString(
                "pref_quiettime_default",
                "{" +
                        "\"Day1\":true," +
                        "\"Day2\":true," +
                        "\"Day3\":true," +
                        "\"Day4\":true," +
                        "\"Day5\":true," +
                        "\"Day6\":true," +
                        "\"Day7\":true," +
                        "\"EndTimeHour\":8," +
                        "\"EndTimeMinute\":0," +
                        "\"StartTimeHour\":21," +
                        "\"StartTimeMinute\":30," +
                        "\"id\":\"pref_quiettime_default\"" +
                        "}"
            ).apply()

            // The default profile's app list starts with this app's own package plus a fixed set
            // of messaging and mail packages.
            val appListDefault = HashSet<String>()
            appListDefault.add(getApplicationContext().getPackageName())
            appListDefault.add("com.google.android.apps.messaging")
            appListDefault.add("com.google.android.gm.lite")
            appListDefault.add("com.google.android.gm")
            appListDefault.add("com.google.android.calendar")
            appListDefault.add("com.facebook.orca")
            appListDefault.add("com.whatsapp")
            appListDefault.add("com.whatsapp.w4b")
            appListDefault.add("org.telegram.messenger")
            appListDefault.add("org.thoughtcrime.securesms")
            appListDefault.add("com.discord")
            appListDefault.add("com.microsoft.outlooklite")
            appListDefault.add("com.microsoft.office.officehubrow")
            appListDefault.add("com.microsoft.office.outlook")
            appListDefault.add("com.yahoo.mobile.client.android.mail")
            appListDefault.add("com.google.android.apps.tachyon")
            profilePrefs.edit().putStringSet("appslist", appListDefault).apply()

            startActivity(
                Intent(
                    getApplicationContext(), IntroSlider::class.java
                )
            )
        }
        // already_notified is cleared to an empty set on every create, not only on first run.
        prefs!!.edit().putStringSet("already_notified", HashSet<String>()).apply()

        // Check the service is running and fires it up if needed
        MainService()
        serviceIntent = Intent(this, MainService::class.java)
        var isRunning = false
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Looks for a running service whose class name matches MainService and starts the service
        // only if none is found.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (MainService::class.java.name == service.service.className) {
                isRunning = true
                Log.i("NotificationBooster", tag + " isMyServiceRunning - Running")
                break
            }
        }
        if (!isRunning) {
            Log.i("NotificationBooster", tag + " isMyServiceRunning - Not Running")
            startService(serviceIntent)
        }
        NotifyUtility.doPersistentNotification(context)

        Log.i("NotificationBooster", tag + " sPreferences Export \n" + dumpPreferences().toString())


        setContentView(R.layout.activity_main)
        bottomNav = findViewById<BottomNavigationView>(R.id.bottonnav)
        // The listener is attached before selectedItemId is set, so the first page selection goes
        // through the listener.
        bottomNav!!.setOnItemSelectedListener(TypedDelegate(0, this))
        // The permissions page opens first whenever any of the five checks fails; otherwise the
        // info page opens.
        if (countMissingPermissions() > 0) {
            bottomNav!!.selectedItemId = R.id.page_permissions
        } else {
            bottomNav!!.selectedItemId = R.id.page_info
        }

        updatePermissionBadge()

        // setup toolbar
        toolbar = findViewById<Toolbar>(R.id.mainTopToolBar)
        setSupportActionBar(toolbar)
        // Called after setSupportActionBar so that toolbar is non-null when the menu items are
        // toggled.
        updateActionBar(false)
        toolbar!!.inflateMenu(R.menu.top_actionbar_burger)
        toolbar!!.setOnClickListener(ProBackdoorClickListener(this, 2))

        // override onBackPressed
        onBackPressedDispatcher.addCallback(
            this,
            androidx.fragment.app.n0_2(this, true, 17)
        )
    }

    override open fun onCreateOptionsMenu(menu: Menu): Boolean { // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.top_actionbar_burger, menu)
        (menu as MenuBuilder).setOptionalIconsVisible(true)
        updateActionBar(false)
        return true
    }

    override fun onDestroy() {
        // Before destruction an explicit RESTARTSERVICE broadcast is sent straight to
        // MainBroadcastReceiver, so only that receiver gets it.
        val broadcastIntent = Intent()
        broadcastIntent.action = "RESTARTSERVICE"
        broadcastIntent.setClass(this, MainBroadcastReceiver::class.java)
        this.sendBroadcast(broadcastIntent)
        super.onDestroy()
    }

    /**
     * Each page item swaps the fragment in frameLayout and adds it to the back stack, so Back
     * returns to the earlier page; currentFragmentTag records which page was opened.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The home button finishes the activity instead of moving back through the fragment stack.
        if (item.getItemId() == android.R.id.home) {
            finish()
            return true
        } else if (item.getItemId() == R.id.burger_introduction) {
            startActivity(
                Intent(
                    getApplicationContext(), IntroSlider::class.java
                )
            )
            return true
        } else if (item.getItemId() == R.id.burger_debug) {
            currentFragmentTag = "FragmentSettingsDebug"
            val fragmentTransaction = getSupportFragmentManager().beginTransaction()
            fragmentTransaction.replace(R.id.frameLayout, DebugSettingsFragment(), "FragmentSettingsDebug")
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
            return true
        } else if (item.getItemId() == R.id.burger_purchase_pro) {
            currentFragmentTag = "FragmentUnlockPro"
            val fragmentTransaction = getSupportFragmentManager().beginTransaction()
            fragmentTransaction.replace(R.id.frameLayout, UnlockProFragment(), "FragmentUnlockPro")
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
            return true
        } else if (item.getItemId() == R.id.burger_rate_google_play) {
            currentFragmentTag = "FragmentRateGooglePlay"
            val fragmentTransaction = getSupportFragmentManager().beginTransaction()
            fragmentTransaction.replace(R.id.frameLayout, FragmentRateGooglePlay(), "FragmentRateGooglePlay")
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
            return true
        } else if (item.getItemId() == R.id.burger_about) {
            currentFragmentTag = "FragmentAbout"
            val fragmentTransaction = getSupportFragmentManager().beginTransaction()
            fragmentTransaction.replace(R.id.frameLayout, AboutFragment(), "FragmentAbout")
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
            return true
        } else if (item.getItemId() == R.id.burger_share) {
            // Opens a chooser with a text share message so the user picks the target app.
            val sharingIntent: Intent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "Notification Booster"
            )
            val shareMessage =
                "Hey! Check out this app to boost notifications:\n\nhttps://play.google.com/store/apps/details?id=com.talvonor.io.notificationbooster"
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            val shareIntent = Intent.createChooser(sharingIntent, "Share via")
            startActivity(shareIntent)
            return true
        } else if (item.getItemId() == R.id.imageButtonEmail) {
            // Sends the collected log text by email, the way the support item does.
            val emailIntent: Intent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@helpdesk.example"))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[Notification Booster] Logcat")
            // The body is taken from the textViewExportLogcat view, so this item works only while
            // that view is in the current layout.
            emailIntent.putExtra(Intent.EXTRA_TEXT, findViewById<TextView>(R.id.textViewExportLogcat)!!.text.toString())
            // The mailto selector limits the choice of apps to mail clients, while the ACTION_SEND
            // intent still carries the address, subject and body.
            emailIntent.setSelector(Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:")))
            startActivity(emailIntent)
            return true
        } else if (item.getItemId() == R.id.burger_support) {
            try {
                val uriText = "mailto:"
                val uri = Uri.parse(uriText)
                val sendIntent: Intent = Intent(Intent.ACTION_SENDTO)
                sendIntent.setData(uri)
                val emailIntent: Intent = Intent(Intent.ACTION_SEND)
                emailIntent.putExtra(
                    Intent.EXTRA_EMAIL, arrayOf("support@helpdesk.example")
                )
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[Notification Booster] Support")
                // The body leaves room for the user's text and then adds the device, platform
                // version and app version, so support gets them with every message.
                emailIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    ".\n\n\nPlease write your comment above this line. Thank you!\n\n" + "MANUFACTURER: " + Build.MANUFACTURER + "\n" + "MODEL: " + Build.MODEL + "\n" + "DEVICE: " + Build.DEVICE + "\n" + "RELEASE - SDK_INT: " + Build.VERSION.RELEASE + " - " + Build.VERSION.SDK_INT + "\n" + "NOTIFICATION BOOSTER: " + getPackageManager().getPackageInfo(
                        getPackageName(), 0
                    ).versionName + "\n\n"
                )
                emailIntent.setSelector(sendIntent)
                startActivity(emailIntent)
            } catch (ex: java.lang.Exception) {
                Log.i("NotificationBooster", "$tag Error in email $ex")
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        updateActionBar(false)
        updatePermissionBadge()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * The logo is reset to the app icon first, so leaving a sub page puts it back; sub pages swap
     * in a back arrow and give the click listener mode 0 instead of 1.
     */
    fun updateActionBar(isSubPage: Boolean) {
        var imageView = findViewById<ImageView>(R.id.logo)!!
        imageView.setImageResource(R.drawable.notification_booster_icon)
        if (isSubPage) {
            imageView.setImageResource(R.drawable.baseline_arrow_back_24)
            imageView.setOnClickListener(ProBackdoorClickListener(this, 0))
        } else {
            imageView.setOnClickListener(ProBackdoorClickListener(this, 1))
        }

        try {
            // On the log export page only the email item shows and the menu group is hidden; every
            // other page shows the group and hides the email item.
            if (currentFragmentTag == "FragmentSettingsExportLogcat") {
                toolbar!!.getMenu().findItem(R.id.imageButtonEmail).setVisible(true)
                toolbar!!.getMenu().setGroupVisible(R.id.all_top_actionbar_burger_items, false)
            } else {
                toolbar!!.getMenu().findItem(R.id.imageButtonEmail).setVisible(false)
                toolbar!!.getMenu().setGroupVisible(R.id.all_top_actionbar_burger_items, true)
            }
        } catch (ex: java.lang.Exception) {
        }
    }

    companion object {
        @JvmField
        var instance: MainActivity? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): MainActivity? {
            return instance
        }
    }
}
