// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

import java.util.ArrayList;
import java.util.List;

public final class AvoidanceOptions {
    public List<RoadFeatures> roadFeatures = new ArrayList<>();
    public List<AvoidPolygonAreaOptions> avoidPolygonAreasOptions = new ArrayList<>();
}
