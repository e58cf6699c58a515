// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

import com.here.sdk.core.errors.InstantiationErrorException;

/**
 * Routing without a connection: the same calculation as RoutingEngine (the stand-in needs no
 * service), plus importing a route again from its handle.
 */
public final class OfflineRoutingEngine extends RoutingEngine {
    public OfflineRoutingEngine() throws InstantiationErrorException {
        super();
    }

    public void importRoute(RouteHandle routeHandle, RefreshRouteOptions refreshRouteOptions,
            CalculateRouteCallback callback) {
        if (routeHandle == null || refreshRouteOptions == null) {
            answer(callback, RoutingError.INVALID_PARAMETER, null);
            return;
        }
        RouteBuilder.Vehicle vehicle = refreshRouteOptions.carOptions != null
                ? RouteBuilder.Vehicle.of(refreshRouteOptions.carOptions)
                : RouteBuilder.Vehicle.of(refreshRouteOptions.truckOptions);
        answer(callback, null, RouteBuilder.build(routeHandle.points, routeHandle.sectionEnds, vehicle));
    }
}
