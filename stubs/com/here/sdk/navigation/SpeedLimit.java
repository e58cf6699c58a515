// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

/** The legal speed where the position is; null when the route carries no limit there. */
public final class SpeedLimit {
    public Double speedLimitInMetersPerSecond;

    SpeedLimit(Double speedLimitInMetersPerSecond) {
        this.speedLimitInMetersPerSecond = speedLimitInMetersPerSecond;
    }
}
