// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

public enum LaneDirection {
    STRAIGHT,
    SLIGHT_LEFT,
    QUITE_LEFT,
    HARD_LEFT,
    U_TURN_LEFT,
    SLIGHT_RIGHT,
    QUITE_RIGHT,
    HARD_RIGHT,
    U_TURN_RIGHT,
    MERGE_RIGHT,
    MERGE_LEFT,
    MERGE_LANES,
    SECOND_RIGHT,
    SECOND_LEFT
}
