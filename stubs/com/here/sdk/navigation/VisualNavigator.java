// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.core.Location;
import com.here.sdk.core.LocationListener;
import com.here.sdk.core.UnitSystem;
import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.sdk.mapview.GeoOrientation;
import com.here.sdk.mapview.LocationIndicator;
import com.here.sdk.mapview.LineCap;
import com.here.sdk.mapview.MapMeasure;
import com.here.sdk.mapview.MapMeasureDependentRenderSize;
import com.here.sdk.mapview.MapPolyline;
import com.here.sdk.mapview.MapView;
import com.here.sdk.mapview.RenderSize;
import com.here.sdk.routing.Maneuver;
import com.here.sdk.routing.ManeuverAction;
import com.here.sdk.routing.Route;
import com.here.sdk.routing.Section;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Turn-by-turn guidance from the locations it is fed (LocationEngine, LocationSimulator or a test).
 * Each location is matched onto the route: within 25 m it counts as on the route and yields route
 * progress (distances and times to the maneuvers and section ends ahead, from the section's
 * speed), milestones at the stops (reached within 20 m, missed when passed by), a spoken text when
 * the next maneuver changes; further off it yields a route deviation. Without a route only the
 * navigable location is reported. While rendering it shows the route as a line on the map, moves
 * the indicator and, with a camera behavior, the camera.
 */
public final class VisualNavigator implements LocationListener {
    private static final double ON_ROUTE_METERS = 25.0;
    private static final double ARRIVED_METERS = 20.0;
    /**
     * Each camera update in this stub uses this one fixed zoom level, while the SDK's camera
     * behaviors change the zoom as guidance goes on.
     */
    private static final double FOLLOW_ZOOM = 17.0;

    private Route route;
    private CameraBehavior cameraBehavior;
    private LocationIndicator customLocationIndicator;
    private MapView renderingView;
    private MapPolyline routeLine;
    private final VisualNavigatorColors colors = new VisualNavigatorColors();
    private ManeuverNotificationOptions maneuverNotificationOptions = new ManeuverNotificationOptions();
    private Map<MapMeasure, Double> measureDependentWidth = new HashMap<>();
    private boolean debugModeEnabled;
    private boolean extrapolationEnabled = true;
    private boolean offRoadDestinationVisible = true;
    private boolean maneuverArrowsVisible = true;

    private NavigableLocationListener navigableLocationListener;
    private RouteProgressListener routeProgressListener;
    private RouteDeviationListener routeDeviationListener;
    private MilestoneStatusListener milestoneStatusListener;
    private SpeedLimitListener speedLimitListener;
    private SpeedWarningListener speedWarningListener;
    private ManeuverViewLaneAssistanceListener maneuverViewLaneAssistanceListener;
    private EventTextListener eventTextListener;

    private List<Maneuver> maneuvers = Collections.emptyList();
    private int currentSection;
    private int traveledOnSection;
    private NavigableLocation lastOnRoute;
    private double[] closestToArrival = new double[0];
    private boolean[] milestoneDone = new boolean[0];
    private int announcedManeuver = -1;
    private boolean speedLimitReported;

    public VisualNavigator() throws InstantiationErrorException {
        SDKNativeEngine.requireSharedInstance();
    }

    /** The stand-in words its notifications in English only. */
    public static List<LanguageCode> getAvailableLanguagesForManeuverNotifications() {
        return Arrays.asList(LanguageCode.EN_US, LanguageCode.EN_GB);
    }

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
        showRouteLine();
        maneuvers = new ArrayList<>();
        int sections = route == null ? 0 : route.getSections().size();
        if (route != null) for (Section s : route.getSections()) maneuvers.addAll(s.getManeuvers());
        currentSection = 0;
        traveledOnSection = 0;
        lastOnRoute = null;
        closestToArrival = new double[sections];
        Arrays.fill(closestToArrival, Double.MAX_VALUE);
        milestoneDone = new boolean[sections];
        announcedManeuver = -1;
        speedLimitReported = false;
    }

    /** A maneuver of the route, counted over all sections; null outside the route's maneuvers. */
    public Maneuver getManeuver(int index) {
        return index >= 0 && index < maneuvers.size() ? maneuvers.get(index) : null;
    }

    public void startRendering(MapView mapView) {
        renderingView = mapView;
        if (customLocationIndicator != null) customLocationIndicator.enable(mapView);
        showRouteLine();
    }

    public void stopRendering() {
        if (customLocationIndicator != null) customLocationIndicator.disable();
        if (routeLine != null && renderingView != null) renderingView.getMapScene().removeMapPolyline(routeLine);
        routeLine = null;
        renderingView = null;
    }

    /** Replaces the line of the previous route on the rendering map with the current route's. */
    private void showRouteLine() {
        if (renderingView == null) return;
        if (routeLine != null) renderingView.getMapScene().removeMapPolyline(routeLine);
        routeLine = null;
        if (route == null) return;
        RouteProgressColors progress = colors.getRouteProgressColors(route.getSections().isEmpty()
                ? null : route.getSections().get(0).getSectionTransportMode());
        // This stub draws the whole route in the ahead colour at a fixed 8 dp width. It does not
        // use the behind or outline colours, and it does not use the widths given to
        // setMeasureDependentWidth. The SDK shows the part already travelled in the behind colour.
        routeLine = new MapPolyline(route.getGeometry(), new MapPolyline.SolidRepresentation(
                new MapMeasureDependentRenderSize(RenderSize.Unit.DENSITY_INDEPENDENT_PIXELS, 8),
                progress != null && progress.ahead != null ? progress.ahead : com.here.sdk.core.Color.valueOf(0xFF1E88E5),
                LineCap.ROUND));
        renderingView.getMapScene().addMapPolyline(routeLine);
    }

    @Override
    public void onLocationUpdated(Location location) {
        if (location == null || location.coordinates == null) return;
        if (route == null) {
            NavigableLocation navigable = new NavigableLocation(location, null);
            render(location, null);
            if (navigableLocationListener != null) navigableLocationListener.onNavigableLocationUpdated(navigable);
            return;
        }
        Match match = match(location.coordinates);
        if (match == null || match.distance > ON_ROUTE_METERS) {
            NavigableLocation navigable = new NavigableLocation(location, null);
            render(location, null);
            if (navigableLocationListener != null) navigableLocationListener.onNavigableLocationUpdated(navigable);
            if (routeDeviationListener != null) {
                routeDeviationListener.onRouteDeviation(
                        new RouteDeviation(navigable, lastOnRoute, currentSection, traveledOnSection));
            }
            return;
        }
        MapMatchedLocation matched = new MapMatchedLocation(match.point, match.bearing);
        NavigableLocation navigable = new NavigableLocation(location, matched);
        lastOnRoute = navigable;
        updateMilestones(match);
        currentSection = match.section;
        traveledOnSection = (int) Math.round(match.along);
        render(location, match.bearing);
        if (navigableLocationListener != null) navigableLocationListener.onNavigableLocationUpdated(navigable);
        RouteProgress progress = progress(match);
        if (routeProgressListener != null) routeProgressListener.onRouteProgressUpdated(progress);
        announce(progress);
        // This stub reports one speed limit per route, always with no value. The SDK reports the
        // limit from its map data each time it changes.
        if (!speedLimitReported && speedLimitListener != null) {
            speedLimitReported = true;
            speedLimitListener.onSpeedLimitUpdated(new SpeedLimit(null));
        }
    }

    private static final class Match {
        int section;
        int span;
        double along;
        double distance = Double.MAX_VALUE;
        GeoCoordinates point;
        double bearing;
    }

    /** The closest point on the sections from the current one on. */
    private Match match(GeoCoordinates p) {
        Match best = null;
        List<Section> sections = route.getSections();
        for (int s = currentSection; s < sections.size(); s++) {
            List<GeoCoordinates> v = sections.get(s).getGeometry().vertices;
            double offset = 0;
            for (int i = 1; i < v.size(); i++) {
                GeoCoordinates a = v.get(i - 1), b = v.get(i);
                double len = a.distanceTo(b);
                double t = len > 0 ? projection(p, a, b) : 0.0;
                GeoCoordinates q = a.interpolate(b, t);
                double d = p.distanceTo(q);
                if (best == null || d < best.distance) {
                    best = new Match();
                    best.section = s;
                    best.span = i - 1;
                    best.along = offset + t * len;
                    best.distance = d;
                    best.point = q;
                    best.bearing = len > 0 ? a.bearingTo(b) : 0.0;
                }
                offset += len;
            }
        }
        return best;
    }

    /** Fraction [0, 1] along a-b of the point nearest to p, in a local flat projection. */
    private static double projection(GeoCoordinates p, GeoCoordinates a, GeoCoordinates b) {
        double k = Math.cos(Math.toRadians(a.latitude));
        double bx = (b.longitude - a.longitude) * k, by = b.latitude - a.latitude;
        double px = (p.longitude - a.longitude) * k, py = p.latitude - a.latitude;
        double len2 = bx * bx + by * by;
        return len2 == 0 ? 0.0 : Math.max(0.0, Math.min(1.0, (px * bx + py * by) / len2));
    }

    private RouteProgress progress(Match m) {
        List<Section> sections = route.getSections();
        List<SectionProgress> sectionProgress = new ArrayList<>();
        double distance = 0, seconds = 0;
        for (int s = m.section; s < sections.size(); s++) {
            Section section = sections.get(s);
            double left = s == m.section ? Math.max(0, section.getLengthInMeters() - m.along) : section.getLengthInMeters();
            distance += left;
            seconds += left / speed(section);
            sectionProgress.add(new SectionProgress((int) Math.round(distance), Duration.ofSeconds(Math.round(seconds))));
        }
        List<ManeuverProgress> maneuverProgress = new ArrayList<>();
        double before = 0;
        for (int s = 0; s < m.section; s++) before += sections.get(s).getLengthInMeters();
        double here = before + m.along;
        double sectionStart = 0;
        int sectionOfStart = 0;
        for (int i = 0; i < maneuvers.size(); i++) {
            Maneuver mv = maneuvers.get(i);
            while (sectionOfStart < mv.getSectionIndex()) sectionStart += sections.get(sectionOfStart++).getLengthInMeters();
            double at = sectionStart + mv.getOffset();
            boolean ahead = mv.getSectionIndex() > m.section || (mv.getSectionIndex() == m.section && mv.getOffset() >= m.along);
            if (!ahead) continue;
            double d = Math.max(0, at - here);
            maneuverProgress.add(new ManeuverProgress(i, (int) Math.round(d),
                    Duration.ofSeconds(Math.round(d / speed(sections.get(mv.getSectionIndex()))))));
        }
        return new RouteProgress(new RouteMatchedLocation(m.section, m.span), sectionProgress, maneuverProgress);
    }

    private static double speed(Section section) {
        long s = section.getDuration().getSeconds();
        return s > 0 && section.getLengthInMeters() > 0 ? section.getLengthInMeters() / (double) s : 1.0;
    }

    /** Reached: came within ARRIVED_METERS of a stop. Missed: went on to a later section without. */
    private void updateMilestones(Match m) {
        List<Section> sections = route.getSections();
        for (int s = currentSection; s <= m.section && s < sections.size(); s++) {
            if (milestoneDone[s]) continue;
            Section section = sections.get(s);
            double left = s == m.section ? section.getLengthInMeters() - m.along : 0.0;
            if (s == m.section) closestToArrival[s] = Math.min(closestToArrival[s], left);
            MilestoneStatus status = null;
            if (closestToArrival[s] <= ARRIVED_METERS) status = MilestoneStatus.REACHED;
            else if (s < m.section) status = MilestoneStatus.MISSED;
            if (status == null) continue;
            milestoneDone[s] = true;
            if (milestoneStatusListener != null) {
                milestoneStatusListener.onMilestoneStatusUpdated(new Milestone(s, s + 1,
                        section.getArrivalPlace().originalCoordinates, section.getArrivalPlace().mapMatchedCoordinates), status);
            }
        }
        if (m.section + 1 < sections.size() && milestoneDone[m.section]) {
            m.section++;
            m.span = 0;
            m.along = 0;
        }
    }

    private void announce(RouteProgress progress) {
        if (progress.maneuverProgress.isEmpty()) return;
        ManeuverProgress next = progress.maneuverProgress.get(0);
        if (next.maneuverIndex == announcedManeuver) return;
        announcedManeuver = next.maneuverIndex;
        if (eventTextListener == null) return;
        Maneuver maneuver = maneuvers.get(next.maneuverIndex);
        boolean lastStop = maneuver.getSectionIndex() == route.getSections().size() - 1;
        // This stub sends one English text when the next maneuver changes, whatever language the
        // notification options name. The SDK words its notifications in the chosen language and
        // repeats them as the maneuver nears.
        eventTextListener.onEventTextUpdated(new EventText(phrase(maneuver.getAction(), lastStop,
                next.remainingDistanceInMeters, maneuverNotificationOptions.unitSystem)));
    }

    /** English wording of a maneuver the stand-in's routes have, with the distance to it. */
    private static String phrase(ManeuverAction action, boolean lastStop, int meters, UnitSystem units) {
        String what;
        switch (action) {
            case DEPART: return "Head out";
            case ARRIVE: what = lastStop ? "you will arrive at your destination" : "you will reach your stop"; break;
            case LEFT_U_TURN: case RIGHT_U_TURN: what = "make a U-turn"; break;
            case SLIGHT_LEFT_TURN: what = "turn slightly left"; break;
            case SLIGHT_RIGHT_TURN: what = "turn slightly right"; break;
            case LEFT_TURN: what = "turn left"; break;
            case RIGHT_TURN: what = "turn right"; break;
            case SHARP_LEFT_TURN: what = "turn sharply left"; break;
            case SHARP_RIGHT_TURN: what = "turn sharply right"; break;
            default: what = action.name().toLowerCase(Locale.ROOT).replace('_', ' ');
        }
        String distance;
        if (units == UnitSystem.METRIC) {
            distance = meters >= 1000 ? String.format(Locale.US, "%.1f kilometers", meters / 1000.0) : meters + " meters";
        } else {
            double miles = meters / 1609.344;
            distance = miles >= 0.2 ? String.format(Locale.US, "%.1f miles", miles) : Math.round(meters * 3.28084) + " feet";
        }
        return "In " + distance + ", " + what;
    }

    private void render(Location location, Double matchedBearing) {
        if (renderingView == null || !renderingView.isValid()) return;
        if (customLocationIndicator != null) customLocationIndicator.updateLocation(location);
        if (cameraBehavior != null) {
            Double bearing = matchedBearing != null ? matchedBearing : location.bearingInDegrees;
            GeoOrientation orientation = renderingView.getCamera().getState().orientationAtTarget;
            if (bearing != null) orientation = new GeoOrientation(bearing, orientation.tilt);
            renderingView.getCamera().lookAt(location.coordinates, orientation,
                    new MapMeasure(MapMeasure.Kind.ZOOM_LEVEL, FOLLOW_ZOOM));
        }
    }

    public CameraBehavior getCameraBehavior() {
        return cameraBehavior;
    }

    public void setCameraBehavior(CameraBehavior cameraBehavior) {
        this.cameraBehavior = cameraBehavior;
    }

    public LocationIndicator getCustomLocationIndicator() {
        return customLocationIndicator;
    }

    public void setCustomLocationIndicator(LocationIndicator indicator) {
        customLocationIndicator = indicator;
        if (indicator != null && renderingView != null) indicator.enable(renderingView);
    }

    public VisualNavigatorColors getColors() {
        return colors;
    }

    public ManeuverNotificationOptions getManeuverNotificationOptions() {
        return maneuverNotificationOptions;
    }

    public void setManeuverNotificationOptions(ManeuverNotificationOptions options) {
        maneuverNotificationOptions = options;
    }

    public Map<MapMeasure, Double> getMeasureDependentWidth() {
        return measureDependentWidth;
    }

    public void setMeasureDependentWidth(Map<MapMeasure, Double> widths) {
        measureDependentWidth = widths;
    }

    public boolean isDebugModeEnabled() {
        return debugModeEnabled;
    }

    public void setDebugModeEnabled(boolean enabled) {
        debugModeEnabled = enabled;
    }

    public boolean isExtrapolationEnabled() {
        return extrapolationEnabled;
    }

    public void setExtrapolationEnabled(boolean enabled) {
        extrapolationEnabled = enabled;
    }

    public boolean isOffRoadDestinationVisible() {
        return offRoadDestinationVisible;
    }

    public void setOffRoadDestinationVisible(boolean visible) {
        offRoadDestinationVisible = visible;
    }

    public boolean isManeuverArrowsVisible() {
        return maneuverArrowsVisible;
    }

    /**
     * This stub only stores the flag and draws no maneuver arrows, while the SDK shows them on the
     * route when this is true.
     */
    public void setManeuverArrowsVisible(boolean visible) {
        maneuverArrowsVisible = visible;
    }

    public NavigableLocationListener getNavigableLocationListener() {
        return navigableLocationListener;
    }

    public void setNavigableLocationListener(NavigableLocationListener listener) {
        navigableLocationListener = listener;
    }

    public RouteProgressListener getRouteProgressListener() {
        return routeProgressListener;
    }

    public void setRouteProgressListener(RouteProgressListener listener) {
        routeProgressListener = listener;
    }

    public RouteDeviationListener getRouteDeviationListener() {
        return routeDeviationListener;
    }

    public void setRouteDeviationListener(RouteDeviationListener listener) {
        routeDeviationListener = listener;
    }

    public MilestoneStatusListener getMilestoneStatusListener() {
        return milestoneStatusListener;
    }

    public void setMilestoneStatusListener(MilestoneStatusListener listener) {
        milestoneStatusListener = listener;
    }

    public SpeedLimitListener getSpeedLimitListener() {
        return speedLimitListener;
    }

    public void setSpeedLimitListener(SpeedLimitListener listener) {
        speedLimitListener = listener;
    }

    /** Speed warnings need a known speed limit, which the stand-in's routes do not carry. */
    public SpeedWarningListener getSpeedWarningListener() {
        return speedWarningListener;
    }

    public void setSpeedWarningListener(SpeedWarningListener listener) {
        speedWarningListener = listener;
    }

    /** Lane assistance needs lane data, which the stand-in's routes do not carry. */
    public ManeuverViewLaneAssistanceListener getManeuverViewLaneAssistanceListener() {
        return maneuverViewLaneAssistanceListener;
    }

    public void setManeuverViewLaneAssistanceListener(ManeuverViewLaneAssistanceListener listener) {
        maneuverViewLaneAssistanceListener = listener;
    }

    public EventTextListener getEventTextListener() {
        return eventTextListener;
    }

    public void setEventTextListener(EventTextListener listener) {
        eventTextListener = listener;
    }
}
