// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.mapview;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/** A line width that may depend on the camera measure: sizes keyed by measure value. */
public final class MapMeasureDependentRenderSize {
    public MapMeasure.Kind measureKind;
    public RenderSize.Unit unit;
    public Map<Double, Double> sizes;

    public MapMeasureDependentRenderSize(RenderSize.Unit unit, double size) {
        this(MapMeasure.Kind.ZOOM_LEVEL, unit, Collections.singletonMap(0.0, size));
    }

    public MapMeasureDependentRenderSize(MapMeasure.Kind measureKind, RenderSize.Unit unit, Map<Double, Double> sizes) {
        this.measureKind = measureKind;
        this.unit = unit;
        this.sizes = new TreeMap<>(sizes);
    }
}
