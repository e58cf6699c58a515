// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.maploader;

public interface CatalogUpdateProgressListener {
    void onProgress(RegionId regionId, int percentage);

    void onPause(MapLoaderError mapLoaderError);

    void onResume();

    void onComplete(MapLoaderError mapLoaderError);
}
