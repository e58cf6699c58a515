// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

import java.time.Duration;

/** Distance and time from the current position to the end of a section ahead. */
public final class SectionProgress {
    public int remainingDistanceInMeters;
    public Duration remainingDuration;

    SectionProgress(int remainingDistanceInMeters, Duration remainingDuration) {
        this.remainingDistanceInMeters = remainingDistanceInMeters;
        this.remainingDuration = remainingDuration;
    }
}
