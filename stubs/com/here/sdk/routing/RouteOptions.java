// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

public final class RouteOptions {
    public OptimizationMode optimizationMode = OptimizationMode.FASTEST;
    public boolean enableRouteHandle;
    public boolean optimizeWaypointsOrder;
}
