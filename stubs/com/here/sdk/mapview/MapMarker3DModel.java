// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.mapview;

public final class MapMarker3DModel {
    public final String geometryFilePath;
    public final String textureFilePath;

    public MapMarker3DModel(String geometryFilePath, String textureFilePath) {
        this.geometryFilePath = geometryFilePath;
        this.textureFilePath = textureFilePath;
    }
}
