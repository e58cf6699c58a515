// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

import com.here.sdk.transport.HazardousMaterial;

import java.util.ArrayList;
import java.util.List;

public final class TruckOptions {
    public RouteOptions routeOptions = new RouteOptions();
    public AvoidanceOptions avoidanceOptions = new AvoidanceOptions();
    public TruckSpecifications truckSpecifications = new TruckSpecifications();
    public List<HazardousMaterial> hazardousMaterials = new ArrayList<>();
}
