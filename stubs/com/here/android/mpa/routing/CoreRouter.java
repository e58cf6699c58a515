// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.routing;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Calculates a route for a plan (see Route); a plan with fewer than two waypoints is an error. */
public final class CoreRouter implements Router<List<RouteResult>, RoutingError> {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void calculateRoute(RoutePlan plan, Router.Listener<List<RouteResult>, RoutingError> listener) {
        List<RouteWaypoint> waypoints = new ArrayList<>();
        for (int i = 0; i < plan.getWaypointCount(); i++) waypoints.add(plan.getWaypoint(i));
        RouteOptions options = plan.getRouteOptions();
        main.post(() -> {
            if (waypoints.size() < 2) {
                listener.onCalculateRouteFinished(Collections.emptyList(), RoutingError.INVALID_PARAMETERS);
                return;
            }
            listener.onProgress(0);
            List<RouteResult> results = Collections.singletonList(new RouteResult(new Route(waypoints, options)));
            listener.onProgress(100);
            listener.onCalculateRouteFinished(results, RoutingError.NONE);
        });
    }
}
