// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.mapview;

import java.util.Objects;

/** A camera measure such as a zoom level. */
public final class MapMeasure {
    public enum Kind {
        ZOOM_LEVEL,
        DISTANCE_IN_METERS
    }

    public Kind kind;
    public double value;

    public MapMeasure(Kind kind, double value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MapMeasure && kind == ((MapMeasure) o).kind && value == ((MapMeasure) o).value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(kind, value);
    }
}
