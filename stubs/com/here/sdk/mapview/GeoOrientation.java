// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.mapview;

public final class GeoOrientation {
    public double bearing;
    public double tilt;

    public GeoOrientation(double bearing, double tilt) {
        this.bearing = bearing;
        this.tilt = tilt;
    }
}
