// Stand-in for the Google Play Billing library (not served here): an immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.List;

public final class e_2 extends AbstractList<Object> {
    private final Object[] items;

    private e_2(Object[] items) {
        this.items = items;
    }

    /** An immutable copy of the list. */
    public static e_2 k(List list) {
        return new e_2(list.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
