// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

/** The options an imported route handle is calculated again with. */
public final class RefreshRouteOptions {
    final CarOptions carOptions;
    final TruckOptions truckOptions;

    public RefreshRouteOptions(CarOptions carOptions) {
        this.carOptions = carOptions;
        this.truckOptions = null;
    }

    public RefreshRouteOptions(TruckOptions truckOptions) {
        this.carOptions = null;
        this.truckOptions = truckOptions;
    }
}
