// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

import com.here.sdk.core.Anchor2D;

/** Follows the position, turned to the direction of travel. */
public final class DynamicCameraBehavior implements CameraBehavior {
    private Anchor2D normalizedPrincipalPoint = new Anchor2D(0.5, 0.5);

    @Override
    public Anchor2D getNormalizedPrincipalPoint() {
        return normalizedPrincipalPoint;
    }

    @Override
    public void setNormalizedPrincipalPoint(Anchor2D point) {
        normalizedPrincipalPoint = point;
    }
}
