// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.search;

public final class Request {
    public enum Connectivity {
        DEFAULT,
        ONLINE,
        OFFLINE
    }

    private Request() {
    }
}
