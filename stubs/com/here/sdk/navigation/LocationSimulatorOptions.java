// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

import java.time.Duration;

public final class LocationSimulatorOptions {
    /** Multiplies the route's own speed. */
    public double speedFactor = 1.0;
    public Duration notificationInterval = Duration.ofSeconds(1);
}
