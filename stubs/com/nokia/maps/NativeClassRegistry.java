// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The public classes whose objects the native layer creates. */
public final class NativeClassRegistry {
    private static final Set<Class<?>> REGISTERED = Collections.synchronizedSet(new HashSet<>());

    private NativeClassRegistry() {
    }

    public static void register(Class<?> type) {
        REGISTERED.add(type);
    }
}
