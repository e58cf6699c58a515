// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.location;

public enum LocationAccuracy {
    BEST_AVAILABLE,
    NAVIGATION,
    SUB_METER_NAVIGATION,
    TENS_OF_METERS,
    HUNDREDS_OF_METERS,
    KILOMETERS
}
