// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.routing;

public enum RoutingError {
    NONE,
    INVALID_PARAMETERS
}
