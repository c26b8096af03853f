package app.booster;

import java.util.function.Function;

public final class EntryFlagFunction implements Function {

    public final int type;

    @Override
    @SuppressWarnings({"unused", "BooleanMethodIsAlwaysInverted"})
    public final Object apply(Object object) {
        switch (type) {
            case 0: {
                AppRecord entry = (AppRecord) object;
                int flags = AppsListSelectFragment.FLAG_NONE;
                return !entry.excluded;
            }
            default: {
                AppRecord entry = (AppRecord) object;
                int flags = AppsListSelectFragment.FLAG_NONE;
                return entry.name;
            }
        }
    }

    public EntryFlagFunction(int type) {
        this.type = type;
    }
}
