package common;

/**
 * Carries a kind and its target: kind 26 is the apps list's toggle handler (the target is the
 * AppsListSelectFragment), kind 29 the persistent-notification switch's change listener.
 */
public final class IndexedCallback implements androidx.preference.Preference.OnPreferenceChangeListener {
    public final int kind;
    public final Object b;

    public IndexedCallback(int kind, Object target) {
        this.kind = kind;
        this.b = target;
    }

    @Override
    public final boolean onPreferenceChange(androidx.preference.Preference preference, Object newValue) {
        // kind 29: the persistent-notification switch shows the notification or cancels it
        android.content.Context context = ((androidx.fragment.app.Fragment) b).requireContext();
        // newValue is the switch's new state as a Boolean.
        if ((Boolean) newValue) {
            // Stored first, because doPersistentNotification reads the preference.
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(preference.getKey(), true).apply();
            app.booster.NotifyUtility.doPersistentNotification(context);
        } else {
            // Turning the switch off only cancels notification 2; returning true then stores
            // false.
            context.getSystemService(android.app.NotificationManager.class).cancel(2);
        }
        return true;
    }
}
