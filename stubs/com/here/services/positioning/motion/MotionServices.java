// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.services.positioning.motion;

public final class MotionServices {
    /** Names the motion API in connection callbacks. */
    public static final String API = "com.here.services.positioning.motion";

    private MotionServices() {
    }
}
