// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.mapping;

import com.here.android.mpa.routing.Route;

/** A route drawn on a Map. */
public final class MapRoute extends MapObject {
    public enum RenderType {
        PRIMARY,
        SECONDARY
    }

    /**
     * The route and these flags are only stored in this stub, while the SDK draws the route on the
     * map according to them.
     */
    private Route route;
    private RenderType renderType = RenderType.PRIMARY;
    private boolean maneuverNumberVisible;
    private boolean trafficEnabled;

    public MapRoute(Route route) {
        this.route = route;
    }

    @Override
    public Type getType() {
        return Type.ROUTE;
    }

    public Route getRoute() {
        return route;
    }

    public MapRoute setRoute(Route route) {
        this.route = route;
        return this;
    }

    public RenderType getRenderType() {
        return renderType;
    }

    public MapRoute setRenderType(RenderType renderType) {
        this.renderType = renderType;
        return this;
    }

    public boolean isManeuverNumberVisible() {
        return maneuverNumberVisible;
    }

    public MapRoute setManeuverNumberVisible(boolean visible) {
        maneuverNumberVisible = visible;
        return this;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public MapRoute setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        return this;
    }

    @Override
    public MapRoute setVisible(boolean visible) {
        super.setVisible(visible);
        return this;
    }
}
