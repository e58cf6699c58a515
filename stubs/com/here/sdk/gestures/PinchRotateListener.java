// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.gestures;

import com.here.sdk.core.Angle;
import com.here.sdk.core.Point2D;

public interface PinchRotateListener {
    void onPinchRotate(GestureState state, Point2D pinchOrigin, Point2D rotationOrigin, double twoFingerDistance,
            Angle rotationChange);
}
