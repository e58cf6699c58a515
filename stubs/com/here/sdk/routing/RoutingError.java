// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

public enum RoutingError {
    INTERNAL_ERROR,
    INVALID_PARAMETER,
    NO_ROUTE_FOUND,
    IMPORT_FAILED
}
