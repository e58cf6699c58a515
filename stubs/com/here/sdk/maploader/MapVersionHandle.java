// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.maploader;

import java.util.List;

/** The versions of the installed map catalogs. */
public final class MapVersionHandle {
    private final List<CatalogIdentifier> catalogs;

    MapVersionHandle(List<CatalogIdentifier> catalogs) {
        this.catalogs = catalogs;
    }

    /** "hrn:version" per installed catalog, joined with the separator; empty when none is installed. */
    public String stringRepresentation(String separator) {
        StringBuilder sb = new StringBuilder();
        for (CatalogIdentifier c : catalogs) {
            if (sb.length() > 0) sb.append(separator);
            sb.append(c.hrn).append(':').append(c.version);
        }
        return sb.toString();
    }
}
