/*
 * Function over AppInfo2 entries, with type choosing the result. Type 0 gives the negated enabled
 * flag, so an enabled entry yields false. Every other type gives the entry's label.
 */
package app.booster;

import java.util.function.Function;

public final class EntryFlagFunction implements Function {

    public final int type;

    @Override
    @SuppressWarnings({"unused", "BooleanMethodIsAlwaysInverted"})
    public final Object apply(Object object) {
        switch (type) {
            case 0: {
                AppInfo2 entry = (AppInfo2) object;
                int flags = AppsListSelectFragment.FLAG_NONE;
                return !entry.enabled;
            }
            default: {
                AppInfo2 entry = (AppInfo2) object;
                int flags = AppsListSelectFragment.FLAG_NONE;
                return entry.label;
            }
        }
    }

    public EntryFlagFunction(int type) {
        this.type = type;
    }
}
