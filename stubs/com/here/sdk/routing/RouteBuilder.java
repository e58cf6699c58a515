// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.GeoPolygon;
import com.here.sdk.core.GeoPolyline;
import com.here.sdk.core.errors.InstantiationErrorException;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds routes without a road network: the route runs straight (great circle) from point to
 * point, lengths are great-circle distances, durations follow from the transport mode's speed.
 * Sections end at the stops; maneuvers are DEPART and ARRIVE at the section ends and a turn where
 * the direction changes by 20 degrees or more. Parts crossing an area to avoid get a notice.
 */
final class RouteBuilder {
    /** What a route is calculated for. */
    static final class Vehicle {
        final SectionTransportMode mode;
        final double speedMetersPerSecond;
        final List<GeoPolygon> avoidAreas;
        final boolean withHandle;

        /**
         * Only the transport mode, the avoid polygons and the route-handle flag are kept here. The
         * optimization mode, waypoint reordering, truck dimensions and hazardous materials change
         * nothing, whereas the HERE SDK takes them into account.
         */
        Vehicle(SectionTransportMode mode, AvoidanceOptions avoidance, RouteOptions routeOptions) {
            this.mode = mode;
            // Speeds are fixed at 50 km/h for cars and 40 km/h for trucks, where the SDK uses road
            // speeds. A 1000 m car leg thus lasts 1000 / 13.89 ≈ 72 s.
            this.speedMetersPerSecond = mode == SectionTransportMode.TRUCK ? 40 / 3.6 : 50 / 3.6;
            List<GeoPolygon> areas = new ArrayList<>();
            for (AvoidPolygonAreaOptions a : avoidance.avoidPolygonAreasOptions) areas.add(a.polygon);
            this.avoidAreas = areas;
            this.withHandle = routeOptions.enableRouteHandle;
        }

        static Vehicle of(CarOptions o) {
            return new Vehicle(SectionTransportMode.CAR, o.avoidanceOptions, o.routeOptions);
        }

        static Vehicle of(TruckOptions o) {
            return new Vehicle(SectionTransportMode.TRUCK, o.avoidanceOptions, o.routeOptions);
        }
    }

    private static final double MIN_TURN_DEGREES = 20.0;

    private RouteBuilder() {
    }

    /**
     * @param points the route's points in order, at least two
     * @param sectionEnds ascending indexes into points where a section ends; the last point always ends one
     */
    static Route build(List<GeoCoordinates> points, List<Integer> sectionEnds, Vehicle vehicle) {
        List<Integer> ends = new ArrayList<>(sectionEnds);
        if (ends.isEmpty() || ends.get(ends.size() - 1) != points.size() - 1) ends.add(points.size() - 1);
        List<Section> sections = new ArrayList<>();
        List<GeoCoordinates> all = new ArrayList<>();
        int start = 0;
        for (int end : ends) {
            List<GeoCoordinates> vertices = new ArrayList<>(points.subList(start, end + 1));
            if (vertices.size() == 1) vertices.add(vertices.get(0));
            sections.add(section(sections.size(), vertices, vehicle));
            for (GeoCoordinates c : vertices) {
                if (all.isEmpty() || !all.get(all.size() - 1).equals(c)) all.add(c);
            }
            start = end;
        }
        if (all.size() == 1) all.add(all.get(0));
        RouteHandle handle = vehicle.withHandle
                ? new RouteHandle(Collections.unmodifiableList(new ArrayList<>(points)), Collections.unmodifiableList(ends))
                : null;
        return new Route(Collections.unmodifiableList(sections), polyline(all), handle, vehicle);
    }

    private static Section section(int index, List<GeoCoordinates> v, Vehicle vehicle) {
        List<SectionNotice> notices = new ArrayList<>();
        List<Span> spans = new ArrayList<>();
        double[] offsets = new double[v.size()];
        for (int i = 1; i < v.size(); i++) {
            double length = v.get(i - 1).distanceTo(v.get(i));
            offsets[i] = offsets[i - 1] + length;
            List<Integer> noticeIndexes = new ArrayList<>();
            // A leg touching an avoid area is not routed around, as the SDK would do where it can.
            // It stays straight and only gets the blocked-road notice.
            if (crossesAvoidArea(v.get(i - 1), v.get(i), vehicle.avoidAreas)) {
                if (notices.isEmpty()) notices.add(new SectionNotice(SectionNoticeCode.VIOLATED_BLOCKED_ROAD));
                noticeIndexes.add(0);
            }
            spans.add(new Span(polyline(v.subList(i - 1, i + 1)), (int) Math.round(length), noticeIndexes));
        }
        double total = offsets[v.size() - 1];

        List<Integer> at = new ArrayList<>();
        List<ManeuverAction> actions = new ArrayList<>();
        at.add(0);
        actions.add(ManeuverAction.DEPART);
        for (int i = 1; i < v.size() - 1; i++) {
            if (v.get(i - 1).equals(v.get(i)) || v.get(i).equals(v.get(i + 1))) continue;
            double turn = turnAngle(v.get(i - 1).bearingTo(v.get(i)), v.get(i).bearingTo(v.get(i + 1)));
            if (Math.abs(turn) >= MIN_TURN_DEGREES) {
                at.add(i);
                actions.add(turnAction(turn));
            }
        }
        at.add(v.size() - 1);
        actions.add(ManeuverAction.ARRIVE);
        List<Maneuver> maneuvers = new ArrayList<>();
        for (int m = 0; m < at.size(); m++) {
            double offset = offsets[at.get(m)];
            double next = m + 1 < at.size() ? offsets[at.get(m + 1)] : offset;
            maneuvers.add(new Maneuver(actions.get(m), v.get(at.get(m)), index, (int) Math.round(offset),
                    (int) Math.round(next - offset), duration(next - offset, vehicle)));
        }
        // The map-matched coordinates are set to the given ones, since there is no road network to
        // snap them to.
        return new Section(polyline(v), (int) Math.round(total), duration(total, vehicle),
                Collections.unmodifiableList(maneuvers), Collections.unmodifiableList(spans),
                Collections.unmodifiableList(notices), new RoutePlace(v.get(0), v.get(0)),
                new RoutePlace(v.get(v.size() - 1), v.get(v.size() - 1)), vehicle.mode);
    }

    /** Signed change of direction in (-180, 180], positive to the right. */
    static double turnAngle(double fromBearing, double toBearing) {
        double d = (toBearing - fromBearing) % 360.0;
        if (d > 180.0) d -= 360.0;
        if (d <= -180.0) d += 360.0;
        return d;
    }

    private static ManeuverAction turnAction(double turn) {
        double a = Math.abs(turn);
        boolean right = turn > 0;
        if (a < 60) return right ? ManeuverAction.SLIGHT_RIGHT_TURN : ManeuverAction.SLIGHT_LEFT_TURN;
        if (a < 120) return right ? ManeuverAction.RIGHT_TURN : ManeuverAction.LEFT_TURN;
        if (a < 165) return right ? ManeuverAction.SHARP_RIGHT_TURN : ManeuverAction.SHARP_LEFT_TURN;
        return right ? ManeuverAction.RIGHT_U_TURN : ManeuverAction.LEFT_U_TURN;
    }

    private static boolean crossesAvoidArea(GeoCoordinates a, GeoCoordinates b, List<GeoPolygon> areas) {
        GeoCoordinates mid = a.interpolate(b, 0.5);
        for (GeoPolygon p : areas) {
            if (p.contains(a) || p.contains(b) || p.contains(mid)) return true;
        }
        return false;
    }

    private static Duration duration(double meters, Vehicle vehicle) {
        return Duration.ofSeconds(Math.round(meters / vehicle.speedMetersPerSecond));
    }

    static GeoPolyline polyline(List<GeoCoordinates> vertices) {
        try {
            return new GeoPolyline(vertices);
        } catch (InstantiationErrorException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The vertices of the section from the given distance along it to its end. */
    static List<GeoCoordinates> remainderOf(Section section, double fromMeters) {
        List<GeoCoordinates> v = section.getGeometry().vertices;
        List<GeoCoordinates> out = new ArrayList<>();
        double walked = 0;
        for (int i = 1; i < v.size(); i++) {
            double length = v.get(i - 1).distanceTo(v.get(i));
            if (out.isEmpty() && walked + length >= fromMeters) {
                out.add(length > 0 ? v.get(i - 1).interpolate(v.get(i), (fromMeters - walked) / length) : v.get(i - 1));
            }
            if (!out.isEmpty()) out.add(v.get(i));
            walked += length;
        }
        if (out.isEmpty()) out.add(v.get(v.size() - 1));
        return out;
    }
}
