// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

import android.content.Context;

/** Holds the application context once a map fragment has initialized the engine. */
public final class MapsEngine {
    private static Context appContext;

    private MapsEngine() {
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return getAppContext();
    }
}
