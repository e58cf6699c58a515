// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.odnp.util;

import java.util.function.Consumer;

public final class CallUtils {
    private static final String TAG = "odnp.util.CallUtils";

    private CallUtils() {
    }

    /** Calls the consumer; an exception it throws is logged instead of reaching the caller. */
    public static <T> void safeCall(T value, Consumer<T> consumer) {
        try {
            consumer.accept(value);
        } catch (RuntimeException e) {
            Log.e(TAG, "safeCall: %s", Log.getStackTraceString(e));
        }
    }
}
