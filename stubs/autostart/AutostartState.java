// Stand-in for the outside autostart helper's state enum (MIUI autostart), which is not served
// by any registry: the four values MainActivity.checkAutostartPermission tells apart.
package autostart;

public enum AutostartState {
    ENABLED,
    DISABLED,
    NO_INFO,
    UNEXPECTED_RESULT
}
