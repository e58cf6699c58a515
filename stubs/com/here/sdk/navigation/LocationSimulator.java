// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

import android.os.Handler;
import android.os.Looper;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.Location;
import com.here.sdk.core.LocationListener;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.sdk.routing.Route;
import com.here.sdk.routing.Section;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Drives along a route: every notification interval it hands the listener the position reached at
 * each section's speed (length / duration) times the speed factor, on the main thread, until the
 * end of the route.
 */
public final class LocationSimulator {
    /**
     * All sections are flattened into one vertex list with one speed per segment, and a segment's
     * index in speeds matches its start vertex. Each main-thread tick moves the position along the
     * segments, and each emitted location has zero horizontal accuracy and the current time.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<GeoCoordinates> vertices = new ArrayList<>();
    private final List<Double> speeds = new ArrayList<>();
    private final long intervalMillis;
    private final double speedFactor;
    private LocationListener listener;
    private int segment;
    private double along;
    private boolean running;
    private final Runnable tick = this::tick;

    public LocationSimulator(Route route, LocationSimulatorOptions options) throws InstantiationErrorException {
        if (route == null) {
            throw new InstantiationErrorException(InstantiationErrorException.InstantiationErrorCode.ILLEGAL_ARGUMENTS);
        }
        LocationSimulatorOptions o = options != null ? options : new LocationSimulatorOptions();
        intervalMillis = Math.max(1, o.notificationInterval.toMillis());
        speedFactor = o.speedFactor;
        for (Section section : route.getSections()) {
            double speed = section.getDuration().getSeconds() > 0
                    ? section.getLengthInMeters() / (double) section.getDuration().getSeconds() : 0.0;
            List<GeoCoordinates> v = section.getGeometry().vertices;
            if (vertices.isEmpty()) vertices.add(v.get(0));
            for (int i = 1; i < v.size(); i++) {
                vertices.add(v.get(i));
                speeds.add(speed);
            }
        }
    }

    public LocationListener getListener() {
        return listener;
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (running) return;
        running = true;
        segment = 0;
        along = 0;
        emit();
        MAIN.postDelayed(tick, intervalMillis);
    }

    public void stop() {
        running = false;
        MAIN.removeCallbacks(tick);
    }

    private void tick() {
        if (!running) return;
        // With 10 m/s, a speed factor of 2 and a 1000 ms interval, a tick moves 20 m, and any
        // distance past a segment's end carries into the next segment.
        double step = speeds.isEmpty() ? 0 : speeds.get(segment) * speedFactor * intervalMillis / 1000.0;
        along += step;
        while (segment < speeds.size() && along >= length(segment)) {
            along -= length(segment);
            segment++;
        }
        if (segment >= speeds.size()) {
            segment = Math.max(0, speeds.size() - 1);
            along = speeds.isEmpty() ? 0 : length(segment);
            emit();
            stop();
            return;
        }
        emit();
        MAIN.postDelayed(tick, intervalMillis);
    }

    private double length(int i) {
        return vertices.get(i).distanceTo(vertices.get(i + 1));
    }

    private void emit() {
        if (listener == null || vertices.isEmpty()) return;
        Location location;
        if (speeds.isEmpty()) {
            location = new Location(vertices.get(0));
        } else {
            GeoCoordinates a = vertices.get(segment), b = vertices.get(segment + 1);
            double len = length(segment);
            location = new Location(len > 0 ? a.interpolate(b, Math.min(1.0, along / len)) : b);
            location.bearingInDegrees = a.bearingTo(b);
            location.speedInMetersPerSecond = speeds.get(segment) * speedFactor;
        }
        location.horizontalAccuracyInMeters = 0.0;
        location.time = new Date();
        listener.onLocationUpdated(location);
    }
}
