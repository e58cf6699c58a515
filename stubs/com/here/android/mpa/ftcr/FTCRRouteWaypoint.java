// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.ftcr;

/** A waypoint of an FTCR route. */
public final class FTCRRouteWaypoint {
    public enum WaypointType {
        STOP_WAYPOINT(0),
        VIA_WAYPOINT(1),
        INVALID(0xFF);

        private final int value;

        WaypointType(int value) {
            this.value = value;
        }

        public static WaypointType fromId(int id) {
            for (WaypointType t : values()) if (t.value == id) return t;
            return INVALID;
        }
    }

    private FTCRRouteWaypoint() {
    }
}
