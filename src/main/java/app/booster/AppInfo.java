/*
 * Mutable record for one listed app: its package, label, selection flag, row position and icon.
 */
package app.booster;

import android.graphics.drawable.Drawable;

public final class AppInfo {
    public String packageName;
    public String appName;
    public boolean enabled;
    public int index;
    public Drawable icon;
}
