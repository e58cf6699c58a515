// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.mapview;

import com.here.sdk.core.Color;
import com.here.sdk.core.GeoPolygon;

/**
 * Keeps the geometry, colors and outline width passed to the constructor; this stub has no
 * setters, so none of them can change afterwards.
 */
public final class MapPolygon {
    private final GeoPolygon geometry;
    private final Color fillColor;
    private final Color outlineColor;
    private final double outlineWidthInPixels;

    public MapPolygon(GeoPolygon geometry, Color fillColor, Color outlineColor, double outlineWidthInPixels) {
        this.geometry = geometry;
        this.fillColor = fillColor;
        this.outlineColor = outlineColor;
        this.outlineWidthInPixels = outlineWidthInPixels;
    }

    public GeoPolygon getGeometry() {
        return geometry;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public Color getOutlineColor() {
        return outlineColor;
    }

    public double getOutlineWidthInPixels() {
        return outlineWidthInPixels;
    }
}
