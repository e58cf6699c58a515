// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.maploader;

public final class InstalledCatalog {
    public CatalogIdentifier catalogIdentifier;

    public InstalledCatalog(CatalogIdentifier catalogIdentifier) {
        this.catalogIdentifier = catalogIdentifier;
    }
}
