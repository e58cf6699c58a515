// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.mapping;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.here.android.mpa.common.OnEngineInitListener;
import com.nokia.maps.MapsEngine;

/**
 * A fragment holding a Map. Its view draws no map; its touches (tap, double tap, long press, pan)
 * go to the MapGesture listeners.
 */
public class AndroidXMapFragment extends Fragment {
    private final MapGesture mapGesture = new MapGesture();
    private Map map;
    private boolean panning;
    private boolean longPressed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        // Only tap, double tap, long press and pan reach the listeners in this stub; unlike the
        // SDK, pinch, rotate, tilt, two-finger tap and map-object selection are never reported.
        GestureDetector detector = new GestureDetector(inflater.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (MapGesture.OnGestureListener l : mapGesture.listeners()) if (l.onTapEvent(point(e))) break;
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (MapGesture.OnGestureListener l : mapGesture.listeners()) if (l.onDoubleTapEvent(point(e))) break;
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                longPressed = true;
                for (MapGesture.OnGestureListener l : mapGesture.listeners()) if (l.onLongPressEvent(point(e))) break;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent e, float dx, float dy) {
                // Panning here only notifies listeners and never moves the map's centre, unlike
                // the SDK, whose pan gesture shifts the map.
                if (!panning) for (MapGesture.OnGestureListener l : mapGesture.listeners()) l.onPanStart();
                panning = true;
                return true;
            }
        });
        view.setOnTouchListener((v, event) -> {
            boolean handled = detector.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                for (MapGesture.OnGestureListener l : mapGesture.listeners()) {
                    if (panning) l.onPanEnd();
                    if (longPressed) l.onLongPressRelease();
                }
                panning = false;
                longPressed = false;
            }
            return handled;
        });
        return view;
    }

    /** Starts the engine with this fragment's context; the listener hears back on the main thread. */
    public void init(OnEngineInitListener listener) {
        Context context = getContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null) {
                listener.onEngineInitializationCompleted(OnEngineInitListener.Error.MISSING_CONTEXT);
                return;
            }
            MapsEngine.init(context);
            if (map == null) map = new Map();
            listener.onEngineInitializationCompleted(OnEngineInitListener.Error.NONE);
        });
    }

    /** Null until init has completed. */
    public Map getMap() {
        return map;
    }

    public MapGesture getMapGesture() {
        return mapGesture;
    }

    private static PointF point(MotionEvent e) {
        return new PointF(e.getX(), e.getY());
    }
}
