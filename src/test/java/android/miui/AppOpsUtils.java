package android.miui;

import android.content.Context;

/** Test stand-in for MIUI's hidden autostart lookup: 0 enabled, 1 disabled. */
public class AppOpsUtils {
    /**
     * Tests set this to choose what the lookup returns; the default reads as disabled.
     */
    public static int autoStart = 1;

    private static int getApplicationAutoStart(Context context, String packageName) {
        return autoStart;
    }
}
