// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.mapview;

import com.here.sdk.core.Color;
import com.here.sdk.core.GeoPolyline;
import com.here.sdk.core.Metadata;

/** A line on the map with the look given by its representation. */
public final class MapPolyline {
    public abstract static class Representation {
    }

    public static final class SolidRepresentation extends Representation {
        public final MapMeasureDependentRenderSize lineWidth;
        public final Color lineColor;
        public final MapMeasureDependentRenderSize outlineWidth;
        public final Color outlineColor;
        public final LineCap capShape;

        public SolidRepresentation(MapMeasureDependentRenderSize lineWidth, Color lineColor, LineCap capShape) {
            this(lineWidth, lineColor, null, null, capShape);
        }

        /**
         * Nothing here is checked, unlike the SDK, whose SolidRepresentation constructor can
         * reject its arguments by throwing MapPolyline.Representation.InstantiationException.
         */
        public SolidRepresentation(MapMeasureDependentRenderSize lineWidth, Color lineColor,
                MapMeasureDependentRenderSize outlineWidth, Color outlineColor, LineCap capShape) {
            this.lineWidth = lineWidth;
            this.lineColor = lineColor;
            this.outlineWidth = outlineWidth;
            this.outlineColor = outlineColor;
            this.capShape = capShape;
        }
    }

    private GeoPolyline geometry;
    private Representation representation;
    private Metadata metadata;
    private Color progressColor = new Color(0f, 0f, 0f, 0f);

    public MapPolyline(GeoPolyline geometry, Representation representation) {
        this.geometry = geometry;
        this.representation = representation;
    }

    public GeoPolyline getGeometry() {
        return geometry;
    }

    public void setGeometry(GeoPolyline geometry) {
        this.geometry = geometry;
    }

    public Representation getRepresentation() {
        return representation;
    }

    public void setRepresentation(Representation representation) {
        this.representation = representation;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public Color getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(Color progressColor) {
        this.progressColor = progressColor;
    }
}
