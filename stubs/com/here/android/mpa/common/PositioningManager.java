// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.common;

import com.nokia.maps.PositioningManagerImpl;

import java.lang.ref.WeakReference;

/** The app's view of positioning; the work is done by PositioningManagerImpl. */
public final class PositioningManager {
    public enum LocationMethod {
        NONE,
        GPS,
        NETWORK,
        GPS_NETWORK
    }

    public enum LocationStatus {
        AVAILABLE,
        OUT_OF_SERVICE,
        TEMPORARILY_UNAVAILABLE
    }

    public interface OnPositionChangedListener {
        void onPositionUpdated(LocationMethod method, GeoPosition position, boolean isMapMatched);

        void onPositionFixChanged(LocationMethod method, LocationStatus status);
    }

    private static PositioningManager instance;

    private PositioningManager() {
    }

    public static synchronized PositioningManager getInstance() {
        if (instance == null) instance = new PositioningManager();
        return instance;
    }

    public void setDataSource(LocationDataSource source) {
        PositioningManagerImpl.getInstance().setDataSource(source);
    }

    /** The listener is held weakly: the caller keeps it alive. */
    public void addListener(WeakReference<OnPositionChangedListener> listener) {
        PositioningManagerImpl.getInstance().addListener(listener);
    }

    public void removeListener(OnPositionChangedListener listener) {
        PositioningManagerImpl.getInstance().removeListener(listener);
    }

    public boolean start(LocationMethod method) {
        return PositioningManagerImpl.getInstance().start(method, false);
    }

    public void stop() {
        PositioningManagerImpl.getInstance().stop(false);
    }

    /** The last position received; an invalid one (isValid() false) before any. */
    public GeoPosition getLastKnownPosition() {
        return PositioningManagerImpl.getInstance().getLastKnownPosition();
    }
}
