// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

import com.here.sdk.core.LocalizedText;
import com.here.sdk.core.RouteType;

public final class LocalizedRoadNumber {
    public LocalizedText localizedNumber;
    public RouteType routeType;

    public LocalizedRoadNumber(LocalizedText localizedNumber, RouteType routeType) {
        this.localizedNumber = localizedNumber;
        this.routeType = routeType;
    }
}
