// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

import java.time.Duration;

/** Distance and time from the current position to a maneuver ahead (index over all sections). */
public final class ManeuverProgress {
    public int maneuverIndex;
    public int remainingDistanceInMeters;
    public Duration remainingDuration;

    ManeuverProgress(int maneuverIndex, int remainingDistanceInMeters, Duration remainingDuration) {
        this.maneuverIndex = maneuverIndex;
        this.remainingDistanceInMeters = remainingDistanceInMeters;
        this.remainingDuration = remainingDuration;
    }
}
