// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

import com.here.android.mpa.common.GeoBoundingBox;

import java.util.ArrayList;
import java.util.List;

/** A bounding box as the native layer hands it over. */
public final class GeoBoundingBoxImpl {
    private final GeoCoordinateImpl topLeft;
    private final GeoCoordinateImpl bottomRight;

    public GeoBoundingBoxImpl(GeoCoordinateImpl topLeft, GeoCoordinateImpl bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }

    public static GeoBoundingBox create(GeoBoundingBoxImpl impl) {
        return impl == null ? null
                : new GeoBoundingBox(GeoCoordinateImpl.create(impl.topLeft), GeoCoordinateImpl.create(impl.bottomRight));
    }

    public static GeoBoundingBoxImpl get(GeoBoundingBox box) {
        return box == null ? null
                : new GeoBoundingBoxImpl(GeoCoordinateImpl.of(box.getTopLeft()), GeoCoordinateImpl.of(box.getBottomRight()));
    }

    public static List<GeoBoundingBox> toBoundingBoxList(GeoBoundingBoxImpl[] impls) {
        List<GeoBoundingBox> out = new ArrayList<>();
        if (impls != null) for (GeoBoundingBoxImpl impl : impls) out.add(create(impl));
        return out;
    }
}
