// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;

import java.util.Date;

/** A position as the native layer hands it over. */
public final class GeoPositionImpl {
    private final GeoCoordinateImpl coordinate;
    private final double heading;
    private final double speed;
    private final long timeMillis;

    public GeoPositionImpl(GeoCoordinateImpl coordinate, double heading, double speed, long timeMillis) {
        this.coordinate = coordinate;
        this.heading = heading;
        this.speed = speed;
        this.timeMillis = timeMillis;
    }

    public static GeoPositionImpl fromGeoPosition(GeoPosition p) {
        return new GeoPositionImpl(GeoCoordinateImpl.of(p.getCoordinate()), p.getHeading(), p.getSpeed(),
                p.getTimestamp() != null ? p.getTimestamp().getTime() : System.currentTimeMillis());
    }

    public static GeoPosition toGeoPosition(GeoPositionImpl impl) {
        return impl == null ? null
                : new GeoPosition(GeoCoordinateImpl.create(impl.coordinate), impl.heading, impl.speed, new Date(impl.timeMillis));
    }

    public GeoCoordinate getCoordinate() {
        return GeoCoordinateImpl.create(coordinate);
    }
}
