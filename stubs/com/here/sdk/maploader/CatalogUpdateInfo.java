// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.maploader;

public final class CatalogUpdateInfo {
    public InstalledCatalog installedCatalog;
    public long latestVersion;
    public long networkSizeInBytes;
    public long diskSizeInBytes;
    public CatalogUpdateState state;

    public CatalogUpdateInfo(InstalledCatalog installedCatalog, long latestVersion, long networkSizeInBytes,
            long diskSizeInBytes, CatalogUpdateState state) {
        this.installedCatalog = installedCatalog;
        this.latestVersion = latestVersion;
        this.networkSizeInBytes = networkSizeInBytes;
        this.diskSizeInBytes = diskSizeInBytes;
        this.state = state;
    }
}
