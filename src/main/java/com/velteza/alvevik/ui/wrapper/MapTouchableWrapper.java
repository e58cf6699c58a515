/*
 * Wraps the map view to record the time of the last press and notify an optional listener. Touches
 * are observed at dispatch and then passed on unchanged, so the map still receives them.
 * wasMapRecentlyTouched reports whether a press occurred in the last five seconds.
 */
package com.velteza.alvevik.ui.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.velteza.alvevik.ui.listeners.MapTouchListener;

public class MapTouchableWrapper extends FrameLayout {
    private static final int MAP_TOUCH_THRESHOLD_IN_MS = 5000;

    private MapTouchListener mapTouchListener;
    /**
     * Stays zero until the first press, so wasMapRecentlyTouched returns false before any touch.
     */
    private long lastTouchTimestamp;

    public MapTouchableWrapper(Context context) {
        super(context);
    }

    public MapTouchableWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapTouchableWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the initial press counts; moves and releases do not refresh the timestamp.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchTimestamp = System.currentTimeMillis();
            if (mapTouchListener != null) mapTouchListener.onMapTouched();
        }
        return super.dispatchTouchEvent(event);
    }

    public void setMapTouchListener(MapTouchListener mapTouchListener) {
        this.mapTouchListener = mapTouchListener;
    }

    public boolean wasMapRecentlyTouched() {
        long currentTimestamp = System.currentTimeMillis();
        // Example: a press 4999 ms ago gives true, and one 5000 ms ago gives false.
        return currentTimestamp - lastTouchTimestamp < MAP_TOUCH_THRESHOLD_IN_MS;
    }
}
