// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

import java.util.List;

public final class Lane {
    public LaneRecommendationState recommendationState;
    public List<LaneDirection> directions;
    public List<LaneDirection> directionsOnRoute;

    Lane(LaneRecommendationState recommendationState, List<LaneDirection> directions, List<LaneDirection> directionsOnRoute) {
        this.recommendationState = recommendationState;
        this.directions = directions;
        this.directionsOnRoute = directionsOnRoute;
    }
}
