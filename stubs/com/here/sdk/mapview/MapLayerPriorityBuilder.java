// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.mapview;

public final class MapLayerPriorityBuilder {
    private String afterLayer;

    public MapLayerPriorityBuilder renderedAfterLayer(String layerName) {
        afterLayer = layerName;
        return this;
    }

    public MapLayerPriority build() {
        return new MapLayerPriority(afterLayer);
    }
}
