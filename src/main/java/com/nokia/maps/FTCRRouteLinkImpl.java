/*
 * Wraps one native route link and exposes its length, remaining distance and time, link id,
 * functional class and geometry. FTCRRouteImpl.getRouteLinks uses the static converter installed
 * by setFactory to turn these impls into public FTCRRouteLink objects, so the factory must be set
 * before links are read.
 */
package com.nokia.maps;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.ftcr.FTCRRoute.FTCRRouteLink;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.annotation.HybridPlusNative;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@HybridPlus
public class FTCRRouteLinkImpl extends BaseNativeObject {

    static ImplConverter<FTCRRouteLink, FTCRRouteLinkImpl> routeLinkWrapperFactory;

    static {
        NativeClassRegistry.register(FTCRRouteLink.class);
    }

    @HybridPlusNative
    public FTCRRouteLinkImpl(long nativeptr) {
        this.nativeptr = nativeptr;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // The superclass finalizer runs first, then the native link is released.
        destroyNative();
    }

    public static void setFactory(
            ImplConverter<FTCRRouteLink, FTCRRouteLinkImpl> factory) {
        routeLinkWrapperFactory = factory;
    }

    private native void destroyNative();

    public native long getLengthNative();

    public native long getRemainDistanceNative();

    public native long getRemainTimeNative();

    public native String getLinkIdNative();

    public native int getFunctionalClassNative();

    private native GeoCoordinateImpl[] getGeometryNative();

    public List<GeoCoordinate> getGeometry() {
        // The native coordinate array is converted to public coordinates and returned read-only,
        // so callers cannot add, remove or replace points.
        return Collections.unmodifiableList(GeoCoordinateImpl.create(Arrays.asList(
                getGeometryNative())));
    }

}
