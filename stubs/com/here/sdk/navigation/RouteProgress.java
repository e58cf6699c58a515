// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

import java.util.List;

public final class RouteProgress {
    public RouteMatchedLocation routeMatchedLocation;
    public List<SectionProgress> sectionProgress;
    public List<ManeuverProgress> maneuverProgress;

    RouteProgress(RouteMatchedLocation routeMatchedLocation, List<SectionProgress> sectionProgress,
            List<ManeuverProgress> maneuverProgress) {
        this.routeMatchedLocation = routeMatchedLocation;
        this.sectionProgress = sectionProgress;
        this.maneuverProgress = maneuverProgress;
    }
}
