// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.guidance;

import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.routing.Maneuver;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.RouteTta;
import com.here.android.mpa.routing.RoutingError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Guidance along a route. In NAVIGATION mode the positions come from the PositioningManager, in
 * SIMULATION mode they are driven along the route at the given speed, one a second. Each
 * position is matched onto the route to find the distance travelled; from it follow the next
 * maneuvers, the distances and time left, the stopovers reached (within the trigger distance) and
 * the end of the route. With a map set and ROADVIEW mode the map is centred on the position.
 */
public final class NavigationManager {
    public enum Error {
        NONE,
        INVALID_PARAMETERS,
        INVALID_OPERATION
    }

    public enum NavigationMode {
        NONE,
        NAVIGATION,
        SIMULATION
    }

    public enum MapUpdateMode {
        NONE,
        ROADVIEW
    }

    public enum UnitSystem {
        METRIC,
        IMPERIAL,
        IMPERIAL_US
    }

    public enum TrafficAvoidanceMode {
        DISABLE,
        MANUAL,
        DYNAMIC
    }

    public enum NaturalGuidanceMode {
        TRAFFIC_LIGHT,
        STOP_SIGN,
        JUNCTION
    }

    public enum AudioEvent {
        MANEUVER,
        ROUTE,
        SPEED_LIMIT
    }

    public abstract static class NavigationManagerEventListener {
        public void onRunningStateChanged() {
        }

        public void onNavigationModeChanged() {
        }

        public void onEnded(NavigationMode mode) {
        }

        public void onMapUpdateModeChanged(MapUpdateMode mode) {
        }

        public void onRouteUpdated(Route route) {
        }

        /**
         * Never called by this stub, which keeps no country data; the SDK's manager calls it when
         * guidance passes into another country.
         */
        public void onCountryInfo(String previousCountry, String currentCountry) {
        }

        public void onStopoverReached(int index) {
        }
    }

    public abstract static class NewInstructionEventListener {
        public void onNewInstructionEvent() {
        }
    }

    public abstract static class ManeuverEventListener {
        public void onManeuverEvent() {
        }
    }

    public abstract static class PositionListener {
        public void onPositionUpdated(GeoPosition position) {
        }
    }

    public abstract static class RerouteListener {
        public void onRerouteBegin() {
        }

        public void onRerouteEnd(RouteResult routeResult, RoutingError error) {
        }
    }

    private static final long SIMULATION_INTERVAL_MILLIS = 1000;
    private static NavigationManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<WeakReference<NavigationManagerEventListener>> eventListeners = new ArrayList<>();
    private final List<WeakReference<NewInstructionEventListener>> instructionListeners = new ArrayList<>();
    private final List<WeakReference<ManeuverEventListener>> maneuverListeners = new ArrayList<>();
    private final List<WeakReference<PositionListener>> positionListeners = new ArrayList<>();
    private final List<WeakReference<RerouteListener>> rerouteListeners = new ArrayList<>();
    private final VoiceGuidanceOptions voiceGuidanceOptions = new VoiceGuidanceOptions();
    private final PositioningManager.OnPositionChangedListener positioning = new PositioningManager.OnPositionChangedListener() {
        @Override
        public void onPositionUpdated(PositioningManager.LocationMethod method, GeoPosition position, boolean mapMatched) {
            if (mode == NavigationMode.NAVIGATION && position != null && position.isValid()) onPosition(position);
        }

        @Override
        public void onPositionFixChanged(PositioningManager.LocationMethod method, PositioningManager.LocationStatus status) {
        }
    };
    private final Runnable simulationTick = this::simulationTick;

    private Route route;
    private NavigationMode mode = NavigationMode.NONE;
    private MapUpdateMode mapUpdateMode = MapUpdateMode.NONE;
    private Map map;
    /**
     * This and the traffic avoidance, natural guidance, audio event and speed warning settings
     * below are only stored, never read: the stub gives no voice prompts, speed warnings or
     * traffic-based reroutes, which the SDK's manager shapes from these settings.
     */
    private UnitSystem distanceUnit = UnitSystem.METRIC;
    private TrafficAvoidanceMode trafficAvoidanceMode = TrafficAvoidanceMode.DISABLE;
    private EnumSet<NaturalGuidanceMode> naturalGuidanceModes = EnumSet.noneOf(NaturalGuidanceMode.class);
    private EnumSet<AudioEvent> enabledAudioEvents = EnumSet.allOf(AudioEvent.class);
    private boolean speedWarningEnabled;
    private int stopoverTriggerMeters = 30;
    private int routeRequestIntervalSeconds = 60;
    private double traveled;
    private int nextManeuver;
    private final Set<Integer> reachedStopovers = new HashSet<>();
    private double simulationSpeed;

    private NavigationManager() {
    }

    public static synchronized NavigationManager getInstance() {
        if (instance == null) instance = new NavigationManager();
        return instance;
    }

    public Error simulate(Route route, long speedMetersPerSecond) {
        if (route == null || speedMetersPerSecond <= 0) return Error.INVALID_PARAMETERS;
        begin(route, NavigationMode.SIMULATION);
        simulationSpeed = speedMetersPerSecond;
        main.postDelayed(simulationTick, SIMULATION_INTERVAL_MILLIS);
        onPosition(new GeoPosition(route.getRouteGeometry().get(0)));
        return Error.NONE;
    }

    public Error startNavigation(Route route) {
        if (route == null) return Error.INVALID_PARAMETERS;
        begin(route, NavigationMode.NAVIGATION);
        PositioningManager.getInstance().addListener(new WeakReference<>(positioning));
        return Error.NONE;
    }

    public void stop() {
        if (mode == NavigationMode.NONE) return;
        end();
        notifyEvents(l -> l.onRunningStateChanged());
    }

    private void begin(Route route, NavigationMode newMode) {
        main.removeCallbacks(simulationTick);
        PositioningManager.getInstance().removeListener(positioning);
        this.route = route;
        traveled = 0;
        nextManeuver = 0;
        reachedStopovers.clear();
        mode = newMode;
        notifyEvents(l -> l.onNavigationModeChanged());
        notifyEvents(l -> l.onRunningStateChanged());
    }

    private void end() {
        main.removeCallbacks(simulationTick);
        PositioningManager.getInstance().removeListener(positioning);
        mode = NavigationMode.NONE;
    }

    /** Replaces the route being followed, keeping the mode. */
    public Error setRoute(Route route) {
        if (route == null) return Error.INVALID_PARAMETERS;
        this.route = route;
        traveled = 0;
        nextManeuver = 0;
        reachedStopovers.clear();
        notifyEvents(l -> l.onRouteUpdated(route));
        return Error.NONE;
    }

    private void simulationTick() {
        if (mode != NavigationMode.SIMULATION || route == null) return;
        traveled = Math.min(route.getLength(), traveled + simulationSpeed * SIMULATION_INTERVAL_MILLIS / 1000.0);
        onPosition(new GeoPosition(pointAt(traveled)));
        if (mode == NavigationMode.SIMULATION) main.postDelayed(simulationTick, SIMULATION_INTERVAL_MILLIS);
    }

    private GeoCoordinate pointAt(double distance) {
        List<GeoCoordinate> g = route.getRouteGeometry();
        double walked = 0;
        for (int i = 1; i < g.size(); i++) {
            double len = g.get(i - 1).distanceTo(g.get(i));
            if (walked + len >= distance && len > 0) {
                double f = (distance - walked) / len;
                GeoCoordinate a = g.get(i - 1), b = g.get(i);
                return new GeoCoordinate(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
            }
            walked += len;
        }
        return g.get(g.size() - 1);
    }

    /** Distance along the route of the point nearest to p, not going back behind what was travelled. */
    private double matchAlong(GeoCoordinate p) {
        List<GeoCoordinate> g = route.getRouteGeometry();
        double best = Double.MAX_VALUE, bestAlong = traveled, walked = 0;
        for (int i = 1; i < g.size(); i++) {
            GeoCoordinate a = g.get(i - 1), b = g.get(i);
            double len = a.distanceTo(b);
            double k = Math.cos(Math.toRadians(a.getLatitude()));
            double bx = (b.getLongitude() - a.getLongitude()) * k, by = b.getLatitude() - a.getLatitude();
            double px = (p.getLongitude() - a.getLongitude()) * k, py = p.getLatitude() - a.getLatitude();
            double len2 = bx * bx + by * by;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len2));
            GeoCoordinate q = new GeoCoordinate(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * t,
                    a.getLongitude() + (b.getLongitude() - a.getLongitude()) * t);
            double d = p.distanceTo(q);
            if (walked + t * len >= traveled - 1 && d < best) {
                best = d;
                bestAlong = walked + t * len;
            }
            walked += len;
        }
        return bestAlong;
    }

    private void onPosition(GeoPosition position) {
        if (route == null) return;
        if (mode == NavigationMode.NAVIGATION) traveled = matchAlong(position.getCoordinate());
        for (PositionListener l : alive(positionListeners)) l.onPositionUpdated(position);
        if (map != null && mapUpdateMode == MapUpdateMode.ROADVIEW) map.setCenter(position.getCoordinate(), Map.Animation.NONE);

        List<Maneuver> maneuvers = route.getManeuvers();
        int next = maneuvers.size();
        for (int i = 0; i < maneuvers.size(); i++) {
            if (maneuvers.get(i).getDistanceFromStart() > traveled) {
                next = i;
                break;
            }
        }
        if (next != nextManeuver) {
            nextManeuver = next;
            for (ManeuverEventListener l : alive(maneuverListeners)) l.onManeuverEvent();
            for (NewInstructionEventListener l : alive(instructionListeners)) l.onNewInstructionEvent();
        }
        for (int stop : route.getStopoverIndexes()) {
            if (reachedStopovers.contains(stop)) continue;
            if (position.getCoordinate().distanceTo(route.getRouteGeometry().get(stop)) <= stopoverTriggerMeters) {
                reachedStopovers.add(stop);
                notifyEvents(l -> l.onStopoverReached(stop));
            }
        }
        if (route.getLength() - traveled <= stopoverTriggerMeters) {
            NavigationMode ended = mode;
            notifyEvents(l -> l.onEnded(ended));
            end();
        }
    }

    public NavigationMode getNavigationMode() {
        return mode;
    }

    public Maneuver getNextManeuver() {
        return route != null && nextManeuver < route.getManeuvers().size() ? route.getManeuvers().get(nextManeuver) : null;
    }

    public Maneuver getAfterNextManeuver() {
        return route != null && nextManeuver + 1 < route.getManeuvers().size() ? route.getManeuvers().get(nextManeuver + 1) : null;
    }

    /** Meters to the next maneuver. */
    public long getNextManeuverDistance() {
        Maneuver next = getNextManeuver();
        return next == null ? 0 : Math.max(0, Math.round(next.getDistanceFromStart() - traveled));
    }

    /** Meters to the destination. */
    public long getDestinationDistance() {
        return route == null ? 0 : Math.max(0, Math.round(route.getLength() - traveled));
    }

    /** Time to the destination (wholeRoute) or to the next stopover, at the route's speed. */
    public RouteTta getTta(Route.TrafficPenaltyMode mode, boolean wholeRoute) {
        // The traffic penalty mode is ignored here, so every mode gives the same time; in the SDK
        // the result depends on the penalty mode asked for.
        if (route == null) return null;
        double target = route.getLength();
        if (!wholeRoute) {
            for (int stop : route.getStopoverIndexes()) {
                double at = route.getManeuvers().get(stop).getDistanceFromStart();
                if (at > traveled) {
                    target = at;
                    break;
                }
            }
        }
        return new RouteTta(route.secondsFor(Math.max(0, target - traveled)));
    }

    public VoiceGuidanceOptions getVoiceGuidanceOptions() {
        return voiceGuidanceOptions;
    }

    public Error setMap(Map map) {
        this.map = map;
        return Error.NONE;
    }

    public Error setMapUpdateMode(MapUpdateMode mode) {
        if (mapUpdateMode != mode) {
            mapUpdateMode = mode;
            notifyEvents(l -> l.onMapUpdateModeChanged(mode));
        }
        return Error.NONE;
    }

    public MapUpdateMode getMapUpdateMode() {
        return mapUpdateMode;
    }

    public void setDistanceUnit(UnitSystem unit) {
        distanceUnit = unit;
    }

    public UnitSystem getDistanceUnit() {
        return distanceUnit;
    }

    public void setTrafficAvoidanceMode(TrafficAvoidanceMode mode) {
        trafficAvoidanceMode = mode;
    }

    public void setNaturalGuidanceMode(EnumSet<NaturalGuidanceMode> modes) {
        naturalGuidanceModes = EnumSet.copyOf(modes);
    }

    public void setEnabledAudioEvents(EnumSet<AudioEvent> events) {
        enabledAudioEvents = EnumSet.copyOf(events);
    }

    public void setSpeedWarningEnabled(boolean enabled) {
        speedWarningEnabled = enabled;
    }

    /** Meters from a stopover (or the destination) at which it counts as reached. */
    public void setDistanceToTriggerStopoverReached(int meters) {
        if (meters <= 0) throw new IllegalArgumentException("distance must be positive");
        stopoverTriggerMeters = meters;
    }

    /** Seconds between route refreshes; routes here do not change with traffic, so none is made. */
    public void setRouteRequestInterval(int seconds) {
        routeRequestIntervalSeconds = seconds;
    }

    public void addNavigationManagerEventListener(WeakReference<NavigationManagerEventListener> listener) {
        eventListeners.add(listener);
    }

    public void removeNavigationManagerEventListener(NavigationManagerEventListener listener) {
        eventListeners.removeIf(r -> r.get() == null || r.get() == listener);
    }

    public void addNewInstructionEventListener(WeakReference<NewInstructionEventListener> listener) {
        instructionListeners.add(listener);
    }

    public void addManeuverEventListener(WeakReference<ManeuverEventListener> listener) {
        maneuverListeners.add(listener);
    }

    public void addPositionListener(WeakReference<PositionListener> listener) {
        positionListeners.add(listener);
    }

    /** Routes are not recalculated by the stand-in, so reroute listeners are kept but not called. */
    public void addRerouteListener(WeakReference<RerouteListener> listener) {
        rerouteListeners.add(listener);
    }

    private interface EventCall {
        void call(NavigationManagerEventListener listener);
    }

    private void notifyEvents(EventCall call) {
        for (NavigationManagerEventListener l : alive(eventListeners)) call.call(l);
    }

    private static <T> List<T> alive(List<WeakReference<T>> refs) {
        List<T> out = new ArrayList<>();
        refs.removeIf(r -> r.get() == null);
        for (WeakReference<T> r : refs) {
            T t = r.get();
            if (t != null && !out.contains(t)) out.add(t);
        }
        return out;
    }
}
