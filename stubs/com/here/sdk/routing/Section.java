// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

import com.here.sdk.core.GeoPolyline;

import java.time.Duration;
import java.util.List;

/** The part of a route between two stops. */
public final class Section {
    private final GeoPolyline geometry;
    private final int lengthInMeters;
    private final Duration duration;
    private final List<Maneuver> maneuvers;
    private final List<Span> spans;
    private final List<SectionNotice> sectionNotices;
    private final RoutePlace departurePlace;
    private final RoutePlace arrivalPlace;
    private final SectionTransportMode sectionTransportMode;

    Section(GeoPolyline geometry, int lengthInMeters, Duration duration, List<Maneuver> maneuvers, List<Span> spans,
            List<SectionNotice> sectionNotices, RoutePlace departurePlace, RoutePlace arrivalPlace,
            SectionTransportMode sectionTransportMode) {
        this.geometry = geometry;
        this.lengthInMeters = lengthInMeters;
        this.duration = duration;
        this.maneuvers = maneuvers;
        this.spans = spans;
        this.sectionNotices = sectionNotices;
        this.departurePlace = departurePlace;
        this.arrivalPlace = arrivalPlace;
        this.sectionTransportMode = sectionTransportMode;
    }

    public GeoPolyline getGeometry() {
        return geometry;
    }

    public int getLengthInMeters() {
        return lengthInMeters;
    }

    public Duration getDuration() {
        return duration;
    }

    public List<Maneuver> getManeuvers() {
        return maneuvers;
    }

    public List<Span> getSpans() {
        return spans;
    }

    public List<SectionNotice> getSectionNotices() {
        return sectionNotices;
    }

    public RoutePlace getDeparturePlace() {
        return departurePlace;
    }

    public RoutePlace getArrivalPlace() {
        return arrivalPlace;
    }

    public SectionTransportMode getSectionTransportMode() {
        return sectionTransportMode;
    }
}
