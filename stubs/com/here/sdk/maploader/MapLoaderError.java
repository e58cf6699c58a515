// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.maploader;

public enum MapLoaderError {
    INTERNAL_ERROR,
    NOT_FOUND,
    NETWORK_CONNECTION_ERROR,
    OPERATION_CANCELLED
}
