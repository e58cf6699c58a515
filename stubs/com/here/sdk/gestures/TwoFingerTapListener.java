// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.gestures;

import com.here.sdk.core.Point2D;

public interface TwoFingerTapListener {
    void onTwoFingerTap(Point2D origin);
}
