// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.mapview;

public final class RenderSize {
    public enum Unit {
        PIXELS,
        DENSITY_INDEPENDENT_PIXELS,
        METERS
    }

    public double size;
    public Unit unit;

    public RenderSize(double size, Unit unit) {
        this.size = size;
        this.unit = unit;
    }
}
