/*
 * Holds a volatile int size whose atomic updates go through the shared static updater, which is
 * bound to the field by its exact name.
 */
package app.internal.coroutines;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class ResizableBuffer {
    public static final AtomicIntegerFieldUpdater sizeUpdater;

    static {
        sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(ResizableBuffer.class, "_size$volatile");
    }

    private volatile int _size$volatile;
}
