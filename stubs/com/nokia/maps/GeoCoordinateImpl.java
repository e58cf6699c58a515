// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.List;

/** A coordinate as the native layer hands it over. */
public final class GeoCoordinateImpl {
    private final double latitude;
    private final double longitude;
    private final double altitude;

    public GeoCoordinateImpl(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    static GeoCoordinateImpl of(GeoCoordinate c) {
        return new GeoCoordinateImpl(c.getLatitude(), c.getLongitude(), c.getAltitude());
    }

    public static GeoCoordinate create(GeoCoordinateImpl impl) {
        return impl == null ? null : new GeoCoordinate(impl.latitude, impl.longitude, impl.altitude);
    }

    public static List<GeoCoordinate> create(List<GeoCoordinateImpl> impls) {
        List<GeoCoordinate> out = new ArrayList<>(impls.size());
        for (GeoCoordinateImpl impl : impls) out.add(create(impl));
        return out;
    }
}
