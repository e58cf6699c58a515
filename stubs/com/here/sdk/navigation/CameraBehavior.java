// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

import com.here.sdk.core.Anchor2D;

/** How the camera follows the position while rendering; the principal point is where it appears. */
public interface CameraBehavior {
    Anchor2D getNormalizedPrincipalPoint();

    void setNormalizedPrincipalPoint(Anchor2D point);
}
