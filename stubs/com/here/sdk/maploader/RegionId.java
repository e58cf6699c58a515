// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.maploader;

public final class RegionId {
    public long id;

    public RegionId(long id) {
        this.id = id;
    }
}
