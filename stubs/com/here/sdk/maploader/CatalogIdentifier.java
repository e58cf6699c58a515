// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.maploader;

public final class CatalogIdentifier {
    public String hrn;
    public long version;

    public CatalogIdentifier(String hrn, long version) {
        this.hrn = hrn;
        this.version = version;
    }
}
