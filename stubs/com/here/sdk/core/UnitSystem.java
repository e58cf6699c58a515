// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core;

public enum UnitSystem {
    METRIC,
    IMPERIAL_UK,
    IMPERIAL_US
}
