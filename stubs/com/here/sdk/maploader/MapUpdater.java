// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.maploader;

import android.os.Handler;
import android.os.Looper;

import com.here.sdk.core.engine.SDKNativeEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Updates the installed offline map catalogs. The stand-in installs no map data, so it has no
 * catalogs: the version is empty and there is nothing to update.
 */
public final class MapUpdater {
    public interface MapUpdaterConstructionCallback {
        void onMapUpdaterConstructed(MapUpdater mapUpdater);
    }

    public interface CatalogsUpdateInfoCallback {
        void apply(MapLoaderError error, List<CatalogUpdateInfo> catalogUpdateInfos);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<CatalogIdentifier> installed = new ArrayList<>();

    private MapUpdater() {
    }

    public static void fromEngineAsync(SDKNativeEngine engine, MapUpdaterConstructionCallback callback) {
        MAIN.post(() -> callback.onMapUpdaterConstructed(new MapUpdater()));
    }

    public MapVersionHandle getCurrentMapVersion() throws MapLoaderException {
        return new MapVersionHandle(Collections.unmodifiableList(installed));
    }

    public void retrieveCatalogsUpdateInfo(CatalogsUpdateInfoCallback callback) {
        List<CatalogUpdateInfo> updates = new ArrayList<>();
        MAIN.post(() -> callback.apply(null, updates));
    }

    public void updateCatalog(CatalogUpdateInfo info, CatalogUpdateProgressListener listener) {
        boolean known = false;
        for (CatalogIdentifier c : installed) known |= c.hrn.equals(info.installedCatalog.catalogIdentifier.hrn);
        MapLoaderError result = known ? null : MapLoaderError.NOT_FOUND;
        MAIN.post(() -> listener.onComplete(result));
    }
}
