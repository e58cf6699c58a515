// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core;

import com.here.sdk.core.errors.InstantiationErrorException;

import java.util.ArrayList;
import java.util.List;

/** A line through at least two vertices. */
public final class GeoPolyline {
    public List<GeoCoordinates> vertices;

    public GeoPolyline(List<GeoCoordinates> vertices) throws InstantiationErrorException {
        if (vertices == null || vertices.size() < 2) {
            throw new InstantiationErrorException(InstantiationErrorException.InstantiationErrorCode.TOO_FEW_ELEMENTS);
        }
        this.vertices = new ArrayList<>(vertices);
    }

    public List<GeoCoordinates> getVertices() {
        return vertices;
    }

    /** Sum of the great-circle lengths of the segments, in meters. */
    public double getLength() {
        double length = 0;
        for (int i = 1; i < vertices.size(); i++) length += vertices.get(i - 1).distanceTo(vertices.get(i));
        return length;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GeoPolyline && vertices.equals(((GeoPolyline) o).vertices);
    }

    @Override
    public int hashCode() {
        return vertices.hashCode();
    }
}
