package app.util;

import r.e_2;

public final class SynchronizedBuffer extends e_2 {

    public final Object lock = new Object();

    @Override
    public final Object a() {
        synchronized (lock) {
            return super.a();
        }
    }

    @Override
    public final boolean b(Object object) {
        synchronized (lock) {
            return super.b(object);
        }
    }

    public SynchronizedBuffer(int capacity) {
        super(capacity, 1);
    }

}
