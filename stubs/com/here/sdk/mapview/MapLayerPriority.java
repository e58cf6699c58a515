// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.mapview;

/** Where a layer is drawn: after the named layer. */
public final class MapLayerPriority {
    public final String renderedAfterLayer;

    MapLayerPriority(String renderedAfterLayer) {
        this.renderedAfterLayer = renderedAfterLayer;
    }
}
