// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

import java.util.List;

public final class ManeuverViewLaneAssistance {
    public List<Lane> lanesForNextManeuver;

    ManeuverViewLaneAssistance(List<Lane> lanesForNextManeuver) {
        this.lanesForNextManeuver = lanesForNextManeuver;
    }
}
