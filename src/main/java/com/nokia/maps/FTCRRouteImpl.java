/*
 * Wraps a native route object and turns its data into public API types for callers. Instances are
 * built from a native pointer, and the static converter and cache map between this class and the
 * public FTCRRoute in both directions. setFactories installs both of them together and must run
 * before any conversion. Getters fetch native lists or arrays and pass each element through the
 * matching impl class's converter or create helper. finalize runs the superclass finalizer, then
 * releases the native object.
 */
package com.nokia.maps;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.ftcr.FTCRManeuver;
import com.here.android.mpa.ftcr.FTCRRoute;
import com.here.android.mpa.ftcr.FTCRRoute.FTCRRouteLink;
import com.here.android.mpa.ftcr.FTCRRouteWarning;
import com.here.android.mpa.ftcr.FTCRRouteWaypoint;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.annotation.HybridPlusNative;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@HybridPlus
public class FTCRRouteImpl extends BaseNativeObject {

    /**
     * Looks up the impl behind a public FTCRRoute. It stays null until setFactories runs, so
     * calling fromRoute before then throws NullPointerException.
     */
    static ImplCache<FTCRRoute, FTCRRouteImpl> routeImplCache;

    /**
     * Turns an impl into its public FTCRRoute. toRoute and toRouteList both depend on it being
     * installed first.
     */
    static ImplConverter<FTCRRoute, FTCRRouteImpl> routeWrapperFactory;

    static {
        NativeClassRegistry.register(FTCRRoute.class);
    }

    @HybridPlusNative
    public FTCRRouteImpl(long nativeptr) {
        this.nativeptr = nativeptr;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        destroyNative();
    }

    /**
     * static method to get the FTCRRoute instance when created from a native
     * FTCRRouteImpl object
     *
     * @param impl Represents a route
     *
     * @return The FTCRRoute instance, or null if a parameter is null
     */
    public static FTCRRoute toRoute(FTCRRouteImpl impl) {
        // A null impl short-circuits to null without touching the converter, so only non-null
        // inputs need the factory.
        return impl != null ? routeWrapperFactory.convert(impl) : null;
    }

    public static FTCRRouteImpl fromRoute(FTCRRoute route) {
        return routeImplCache.get(route);
    }

    static List<FTCRRoute> toRouteList(FTCRRouteImpl[] ategrRouteImpls) {
        // Null and zero-length arrays both give the shared immutable empty list. Any other array
        // gets a new mutable list sized to its length, and each element, a null one included, goes
        // through toRoute in order.
        if (ategrRouteImpls == null || ategrRouteImpls.length == 0)
            return Collections.emptyList();
        List<FTCRRoute> routes = new ArrayList<FTCRRoute>(ategrRouteImpls.length);
        for (FTCRRouteImpl impl : ategrRouteImpls) {
            routes.add(toRoute(impl));
        }
        return routes;
    }

    /**
     * Sets FTCRRouteImpl Cache and wrapper factories.
     *
     * @param wrapperFactory the converter of implementation object to interface object.
     * @param cache          the cache of implementations corresponding to the interface objects.
     */
    public static void setFactories(
            ImplConverter<FTCRRoute, FTCRRouteImpl> wrapperFactory,
            ImplCache<FTCRRoute, FTCRRouteImpl> cache) {
        routeWrapperFactory = wrapperFactory;
        routeImplCache = cache;
    }

    private native void destroyNative();

    public native long getBaseTimeNative();

    private native GeoBoundingBoxImpl getBoundingBoxNative();

    public native String getLanguageNative();

    public native long getLengthNative();

    private native List<FTCRManeuverImpl> getManeuversNative();

    private native List<FTCRRouteLinkImpl> getRouteLinksNative();

    private native List<FTCRRouteWaypointImpl> getWaypointsNative();

    private native List<FTCRRouteWarningImpl> getWarningsNative();

    private native GeoCoordinateImpl[] getGeometryNative();

    public native long getTrafficTimeNative();

    public native long getTravelTimeNative();

    public GeoBoundingBox getBoundingBox() {
        return GeoBoundingBoxImpl.create(getBoundingBoxNative());
    }

    public List<FTCRRouteWaypoint> getWaypoints() {
        return FTCRRouteWaypointImpl.create(getWaypointsNative());
    }

    /**
     * Arrays.asList gives a fixed-size view over the native array, which GeoCoordinateImpl.create
     * then converts element by element.
     */
    public List<GeoCoordinate> getGeometry() {
        // Workaround.
        // Native is not returning List of GeoCoordinates,
        // but array of them. Have to convert.
        return GeoCoordinateImpl.create(Arrays.asList(getGeometryNative()));
    }

    public List<FTCRManeuver> getManeuvers() {
        // Each native maneuver is converted with FTCRManeuverImpl.wrapperFactory into a new list
        // of the same size and order. The native list is read with size() directly, so it must not
        // be null.
        List<FTCRManeuverImpl> impls = getManeuversNative();
        List<FTCRManeuver> maneuvers = new ArrayList<>(impls.size());
        for (FTCRManeuverImpl impl : impls) {
            maneuvers.add(FTCRManeuverImpl.wrapperFactory.convert(impl));
        }
        return maneuvers;
    }

    public List<FTCRRouteLink> getRouteLinks() {
        // Same conversion as getManeuvers, using the link converter that
        // FTCRRouteLinkImpl.setFactory installs.
        List<FTCRRouteLinkImpl> impls = getRouteLinksNative();
        List<FTCRRouteLink> links = new ArrayList<>(impls.size());
        for (FTCRRouteLinkImpl impl : impls) {
            links.add(FTCRRouteLinkImpl.routeLinkWrapperFactory.convert(impl));
        }
        return links;
    }

    public List<FTCRRouteWarning> getWarnings() {
        // Delegates to FTCRRouteWarningImpl.create, which returns an immutable empty list when the
        // native list is empty.
        return FTCRRouteWarningImpl.create(getWarningsNative());
    }
}
