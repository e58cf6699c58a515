// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core;

import java.util.Objects;

/** A point in view pixels. */
public final class Point2D {
    public double x;
    public double y;

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Point2D && x == ((Point2D) o).x && y == ((Point2D) o).y;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y);
    }
}
