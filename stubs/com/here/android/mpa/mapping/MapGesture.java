// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.mapping;

import android.graphics.PointF;

import com.here.android.mpa.common.ViewObject;

import java.util.ArrayList;
import java.util.List;

/** The gesture listeners of a map fragment, called from its view's touches. */
public final class MapGesture {
    public interface OnGestureListener {
        void onPanStart();

        void onPanEnd();

        void onMultiFingerManipulationStart();

        void onMultiFingerManipulationEnd();

        boolean onMapObjectsSelected(List<ViewObject> objects);

        boolean onTapEvent(PointF point);

        boolean onDoubleTapEvent(PointF point);

        void onPinchLocked();

        boolean onPinchZoomEvent(float scaleFactor, PointF point);

        void onRotateLocked();

        boolean onRotateEvent(float rotateAngle);

        boolean onTiltEvent(float angle);

        boolean onLongPressEvent(PointF point);

        void onLongPressRelease();

        boolean onTwoFingerTapEvent(PointF point);
    }

    private final List<OnGestureListener> listeners = new ArrayList<>();
    private final List<Integer> priorities = new ArrayList<>();

    /** Listeners are called in priority order, lower numbers first. */
    public void addOnGestureListener(OnGestureListener listener, int priority, boolean allowDefault) {
        removeOnGestureListener(listener);
        int at = 0;
        while (at < priorities.size() && priorities.get(at) <= priority) at++;
        listeners.add(at, listener);
        priorities.add(at, priority);
    }

    public void removeOnGestureListener(OnGestureListener listener) {
        int i = listeners.indexOf(listener);
        if (i >= 0) {
            listeners.remove(i);
            priorities.remove(i);
        }
    }

    List<OnGestureListener> listeners() {
        return new ArrayList<>(listeners);
    }
}
