// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core;

/** Road importance, level 1 the most important. */
public enum RouteType {
    LEVEL_1_ROAD,
    LEVEL_2_ROAD,
    LEVEL_3_ROAD,
    LEVEL_4_ROAD,
    LEVEL_5_ROAD,
    LEVEL_6_ROAD,
    TYPE_UNKNOWN
}
