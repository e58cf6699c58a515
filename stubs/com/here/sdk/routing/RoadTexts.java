// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

import com.here.sdk.core.LocalizedTexts;

/** Names and numbers of a road; empty where the route has no road data. */
public final class RoadTexts {
    public LocalizedTexts names = new LocalizedTexts();
    public LocalizedRoadNumbers numbersWithDirection = new LocalizedRoadNumbers();
}
