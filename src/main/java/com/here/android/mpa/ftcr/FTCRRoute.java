package com.here.android.mpa.ftcr;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.nokia.maps.FTCRRouteImpl;
import com.nokia.maps.FTCRRouteLinkImpl;
import com.nokia.maps.Getter;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.annotation.HybridPlus;

import java.util.List;

/**
 * FTCRRoute gives access to detailed route information.
 */
@HybridPlus
public class FTCRRoute {

    /**
     * Represents a segment of a road.
     */
    @HybridPlus
    public static class FTCRRouteLink {
        static {
            // Runs only when FTCRRouteLink itself is initialized, not when FTCRRoute is. This
            // factory is therefore registered separately from the ones below.
            FTCRRouteLinkImpl.setFactory(new ImplConverter<FTCRRouteLink, FTCRRouteLinkImpl>() {

                @Override
                public FTCRRouteLink convert(FTCRRouteLinkImpl impl) {
                    return new FTCRRouteLink(impl);
                }
            });
        }

        /**
         * Package-private so other classes in this package can reach the impl.
         */
        final FTCRRouteLinkImpl impl; // package private scope

        private FTCRRouteLink(FTCRRouteLinkImpl impl) {
            this.impl = impl;
        }

        /**
         * Get functional class.
         *
         * @return int
         */
        public int getFunctionalClass() {
            return impl.getFunctionalClassNative();
        }

        /**
         * Obtains link geometry.
         *
         * @return A collection of GeoCoordinates.
         */
        public List<GeoCoordinate> getGeometry() {
            return impl.getGeometry();
        }

        /**
         * Obtains the length of FTCRRouteLink.
         *
         * @return Length in native format.
         */
        public long getLength() {
            return impl.getLengthNative();
        }

        /**
         * Obtains the ID of link.
         *
         * @return String
         */
        public String getLinkId() {
            return impl.getLinkIdNative();
        }

        /**
         * Obtains the length from the end of this link to the route's destination.
         *
         * @return Distance in native format.
         */
        public long getRemainDistance() {
            return impl.getRemainDistanceNative();
        }

        /**
         * Obtains the remaining travel time to reach route's destination.
         *
         * @return Travel time in native format.
         */
        public long getRemainTime() {
            return impl.getRemainTimeNative();
        }

    }

    /**
     * 268435455 equals 0x0FFFFFFF, that is 2^28 − 1.
     */
    public static final int WHOLE_ROUTE = 268435455;

    static {
        // Registers both directions. The converter wraps an impl in a new FTCRRoute, and the
        // getter lets the implementation layer unwrap one.
        FTCRRouteImpl.setFactories(new ImplConverter<FTCRRoute, FTCRRouteImpl>() {

            @Override
            public FTCRRoute convert(FTCRRouteImpl impl) {
                return new FTCRRoute(impl);
            }

        }, new Getter<FTCRRoute, FTCRRouteImpl>() {

            @Override
            public FTCRRouteImpl get(FTCRRoute instance) {
                return instance.impl;
            }

        });
    }

    /**
     * FTCRRoute does not override equals, so two wrappers around the same impl compare unequal.
     */
    private final FTCRRouteImpl impl;

    /**
     * Private, so instances come only from the converter registered above.
     */
    private FTCRRoute(FTCRRouteImpl impl) {
        this.impl = impl;
    }

    /**
     * Obtains the base travel time needed to traverse the entire route under ideal traffic
     * conditions.
     *
     * @return The travel time in native format.
     */
    public long getBaseTime() {
        return impl.getBaseTimeNative();
    }

    /**
     * Get bounding box enclosing all route.
     *
     * @return GeoBoundingBox
     *
     */
    public GeoBoundingBox getBoundingBox() {
        return impl.getBoundingBox();
    }

    /**
     * Obtains route geometry.
     *
     * @return A collection of GeoCoordinates.
     */
    public List<GeoCoordinate> getGeometry() {
        return impl.getGeometry();
    }

    /**
     * Obtains the length of FTCRRoute.
     *
     * @return Length in native format.
     */
    public long getLength() {
        return impl.getLengthNative();
    }

    /**
     * Obtains route maneuvers.
     *
     * @return List of FTCR maneuvers
     */
    public List<FTCRManeuver> getManeuvers() {
        return impl.getManeuvers();
    }

    /**
     * Get route link information.
     *
     * @return List of FTCRRouteLink
     */
    public List<FTCRRouteLink> getRouteLinks() {
        return impl.getRouteLinks();
    }

    /**
     * Obtains the time needed to travel the whole FTCRRoute along with traffic.
     *
     * @return The travel time in native format.
     */
    public long getTrafficTime() {
        return impl.getTrafficTimeNative();
    }

    /**
     * Obtains the time needed to travel the whole FTCRRoute.
     *
     * @return The travel time in native format.
     */
    public long getTravelTime() {
        return impl.getTravelTimeNative();
    }

    /**
     * Gets a collection of route warnings.
     *
     * @return A collection of {@link FTCRRouteWarning}.
     */
    public List<FTCRRouteWarning> getWarnings() {
        return impl.getWarnings();
    }

    /**
     * Obtains route waypoints.
     *
     * @return List of FTCRRouteWaypoints.
     */
    public List<FTCRRouteWaypoint> getWaypoints() {
        return impl.getWaypoints();
    }

}
