// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.ftcr;

/** The option types of FTCR routing (the options themselves are com.nokia.maps.FTCRRouteOptionsImpl). */
public final class FTCRRouteOptions {
    /** Road classes, 1 the most important. */
    public enum FunctionalClass {
        FC1(1),
        FC2(2),
        FC3(3),
        FC4(4),
        FC5(5);

        private final int value;

        FunctionalClass(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** Stored as value(), read back by ordinal: the two agree. */
    public enum RouteAvoidance {
        ALLOW(0),
        AVOID(1),
        STRICT_EXCLUDE(2);

        private final int value;

        RouteAvoidance(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum TimeType {
        DEPARTURE(0),
        ARRIVAL(1);

        private final int value;

        TimeType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** Stored as value(), read back by ordinal: the two agree. */
    public enum TransportMode {
        CAR(0),
        TRUCK(1);

        private final int value;

        TransportMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum TurnAvoidance {
        ALLOW,
        AVOID
    }

    public enum Type {
        FASTEST,
        SHORTEST
    }

    public enum PrivateStreetUsageMode {
        ALLOW,
        AVOID
    }

    /** Restrictions for approaching waypoints. */
    public static final class WaypointRestrictions {
    }

    private FTCRRouteOptions() {
    }
}
