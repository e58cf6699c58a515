// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.LocationDataSource;
import com.here.android.mpa.common.PositioningManager;

import java.util.Date;
import java.util.List;

/** Positions driven along a route's geometry at a fixed speed (m/s), one a second. */
public final class RouteLocationSource extends LocationDataSource {
    private static final long INTERVAL_MILLIS = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final FTCRRouteImpl route;
    private final int speed;
    private List<GeoCoordinate> geometry;
    private int segment;
    private double along;
    private final Runnable tick = this::tick;

    public RouteLocationSource(FTCRRouteImpl route, int speed) {
        this.route = route;
        this.speed = speed;
    }

    @Override
    public boolean start(PositioningManager.LocationMethod method) {
        geometry = route.getGeometry();
        if (geometry.size() < 2) return false;
        segment = 0;
        along = 0;
        main.post(tick);
        return true;
    }

    @Override
    public void stop() {
        main.removeCallbacks(tick);
    }

    private void tick() {
        GeoCoordinate a = geometry.get(segment), b = geometry.get(segment + 1);
        double length = a.distanceTo(b);
        while (along > length && segment + 2 < geometry.size()) {
            along -= length;
            segment++;
            a = geometry.get(segment);
            b = geometry.get(segment + 1);
            length = a.distanceTo(b);
        }
        double f = length > 0 ? Math.min(1.0, along / length) : 1.0;
        GeoCoordinate here = new GeoCoordinate(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
        double heading = Math.toDegrees(Math.atan2(b.getLongitude() - a.getLongitude(), b.getLatitude() - a.getLatitude()));
        report(PositioningManager.LocationMethod.GPS, new GeoPosition(here, (heading + 360) % 360, speed, new Date()));
        if (f >= 1.0 && segment + 2 >= geometry.size()) return;
        along += speed * INTERVAL_MILLIS / 1000.0;
        main.postDelayed(tick, INTERVAL_MILLIS);
    }
}
