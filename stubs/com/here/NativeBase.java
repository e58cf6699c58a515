// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here;

/**
 * Base of the classes backed by a native handle; the disposer frees the handle once the object is
 * collected.
 */
public abstract class NativeBase {
    public interface Disposer {
        void disposeNative(long handle);
    }

    private final long handle;
    private final Disposer disposer;

    protected NativeBase(long handle, Disposer disposer) {
        this.handle = handle;
        this.disposer = disposer;
    }

    protected long getHandle() {
        return handle;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (handle != 0 && disposer != null) disposer.disposeNative(handle);
        } finally {
            super.finalize();
        }
    }
}
