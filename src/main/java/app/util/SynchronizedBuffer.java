/*
 * A fixed-capacity object pool whose acquire and release both lock on one shared object, so
 * threads can share it. acquire returns null when the pool is empty, and release returns false
 * when it is full.
 */
package app.util;

import androidx.core.util.Pools;

public final class SynchronizedBuffer extends Pools.SimplePool<Object> {

    public final Object lock = new Object();

    @Override
    public final Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean release(Object object) {
        synchronized (lock) {
            return super.release(object);
        }
    }

    /**
     * SimplePool rejects a capacity of zero or less with IllegalArgumentException.
     */
    public SynchronizedBuffer(int capacity) {
        super(capacity);
    }

}
