// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

import com.here.sdk.routing.SectionTransportMode;

import java.util.EnumMap;
import java.util.Map;

public final class VisualNavigatorColors {
    private final Map<SectionTransportMode, RouteProgressColors> routeProgressColors = new EnumMap<>(SectionTransportMode.class);

    public void setRouteProgressColors(SectionTransportMode mode, RouteProgressColors colors) {
        routeProgressColors.put(mode, colors);
    }

    public RouteProgressColors getRouteProgressColors(SectionTransportMode mode) {
        return routeProgressColors.get(mode);
    }
}
