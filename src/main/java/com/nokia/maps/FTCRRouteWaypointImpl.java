/*
 * Wraps one native route waypoint and exposes its original and mapped positions, link id, mapped
 * road name and waypoint type. create turns a native list into public FTCRRouteWaypoint objects
 * through the converter installed by setFactory, which must be set first.
 * FTCRRouteImpl.getWaypoints reaches these objects through that create method.
 */
package com.nokia.maps;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.ftcr.FTCRRouteWaypoint;
import com.here.android.mpa.ftcr.FTCRRouteWaypoint.WaypointType;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.annotation.HybridPlusNative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@HybridPlus
public class FTCRRouteWaypointImpl extends BaseNativeObject {

    static ImplConverter<FTCRRouteWaypoint, FTCRRouteWaypointImpl> waypointWrapperFactory;

    static {
        NativeClassRegistry.register(FTCRRouteWaypoint.class);
    }

    @HybridPlusNative
    public FTCRRouteWaypointImpl(long nativeptr) {
        this.nativeptr = nativeptr;
    }

    public static void setFactory(ImplConverter<FTCRRouteWaypoint, FTCRRouteWaypointImpl> factory) {
        waypointWrapperFactory = factory;
    }

    public static List<FTCRRouteWaypoint> create(List<FTCRRouteWaypointImpl> implList) {
        // An empty input returns the shared immutable empty list, and a null input throws at
        // isEmpty(). Otherwise the result has one converted waypoint per impl, in input order.
        if (implList.isEmpty())
            return Collections.emptyList();

        List<FTCRRouteWaypoint> resultList =
                new ArrayList<FTCRRouteWaypoint>(implList.size());

        for (FTCRRouteWaypointImpl impl : implList) {
            resultList.add(waypointWrapperFactory.convert(impl));
        }

        return resultList;
    }

    public native GeoCoordinateImpl getMappedPositionNative();

    public native GeoCoordinateImpl getOriginalPositionNative();

    public native String getLinkIdNative();

    public native String getMappedRoadNameNative();

    public native int getWaypointTypeNative();

    public GeoCoordinate getMappedPosition() {
        // The mapped and original positions are fetched from native separately, and each is
        // converted to its own public GeoCoordinate.
        return GeoCoordinateImpl.create(getMappedPositionNative());
    }

    public GeoCoordinate getOriginalPosition() {
        return GeoCoordinateImpl.create(getOriginalPositionNative());
    }

    public WaypointType getWaypointType() {
        // The native int type code is turned into a WaypointType by WaypointType.fromId.
        return WaypointType.fromId(getWaypointTypeNative());
    }
}
