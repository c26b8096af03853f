/*
 * Plain holder for one installed app's label, package name, APK path, system flags, icon and
 * whether it is selected; toString joins them for logging.
 */
package app.booster;

import android.graphics.drawable.Drawable;

public final class AppInfo2 {

    public int flags;

    public String label;

    public String packageName;

    public String sourceDir;

    public Drawable icon;

    public boolean enabled;

    @Override
    public final String toString() {
        return label + " packagename:" + packageName + " " + sourceDir + " flags:" + flags;
    }
}
