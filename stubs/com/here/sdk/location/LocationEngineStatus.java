// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.location;

public enum LocationEngineStatus {
    ENGINE_STARTED,
    ENGINE_STOPPED,
    ALREADY_STARTED,
    MISSING_PERMISSIONS,
    NOT_ALLOWED
}
