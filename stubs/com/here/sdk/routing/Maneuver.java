// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.LocalizedTexts;

import java.time.Duration;

/** An instruction at a point of a section; length and duration reach to the next maneuver. */
public final class Maneuver {
    private final ManeuverAction action;
    private final GeoCoordinates coordinates;
    private final int sectionIndex;
    private final int offsetInMeters;
    private final int lengthInMeters;
    private final Duration duration;
    private final RoadTexts roadTexts = new RoadTexts();
    private final RoadTexts nextRoadTexts = new RoadTexts();

    Maneuver(ManeuverAction action, GeoCoordinates coordinates, int sectionIndex, int offsetInMeters,
            int lengthInMeters, Duration duration) {
        this.action = action;
        this.coordinates = coordinates;
        this.sectionIndex = sectionIndex;
        this.offsetInMeters = offsetInMeters;
        this.lengthInMeters = lengthInMeters;
        this.duration = duration;
    }

    public ManeuverAction getAction() {
        return action;
    }

    public GeoCoordinates getCoordinates() {
        return coordinates;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    /** Distance from the start of its section. */
    public int getOffset() {
        return offsetInMeters;
    }

    public int getLengthInMeters() {
        return lengthInMeters;
    }

    public Duration getDuration() {
        return duration;
    }

    public RoadTexts getRoadTexts() {
        return roadTexts;
    }

    public RoadTexts getNextRoadTexts() {
        return nextRoadTexts;
    }

    /** No exit signs without road data. */
    public LocalizedTexts getExitSignTexts() {
        return null;
    }

    /** No country data. */
    public String getCountryCode() {
        return null;
    }

    /** Only roundabout maneuvers have an angle; the stand-in makes none. */
    public Double getRoundaboutAngleInDegrees() {
        return null;
    }
}
