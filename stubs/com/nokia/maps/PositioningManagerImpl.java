// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.LocationDataSource;
import com.here.android.mpa.common.LocationDataSourceHERE;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.common.PositioningManager.LocationMethod;
import com.here.android.mpa.common.PositioningManager.OnPositionChangedListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Positioning: starts the data source (the device's by default) and hands each position to the
 * weakly held listeners on the main thread. There is no map data, so no map matching happens.
 */
public final class PositioningManagerImpl implements LocationDataSource.Listener {
    private static PositioningManagerImpl instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<WeakReference<OnPositionChangedListener>> listeners = new ArrayList<>();
    private LocationDataSource dataSource;
    private LocationMethod method = LocationMethod.NONE;
    private GeoPosition lastPosition;
    private boolean mapMatchingEnabled;

    private PositioningManagerImpl() {
    }

    public static synchronized PositioningManagerImpl getInstance() {
        if (instance == null) instance = new PositioningManagerImpl();
        return instance;
    }

    /** A null source goes back to the device's own. */
    public synchronized void setDataSource(LocationDataSource source) {
        boolean wasActive = isActive();
        LocationMethod running = method;
        if (wasActive) stop(false);
        if (dataSource != null) dataSource.setListener(null);
        dataSource = source;
        if (wasActive) start(running, mapMatchingEnabled);
    }

    private LocationDataSource source() {
        return dataSource != null ? dataSource : LocationDataSourceHERE.getInstance();
    }

    public synchronized boolean start(LocationMethod requested, boolean mapMatching) {
        if (requested == LocationMethod.NONE) return false;
        if (method == requested) return true;
        if (isActive()) source().stop();
        LocationDataSource source = source();
        source.setListener(this);
        if (!source.start(requested)) {
            source.setListener(null);
            method = LocationMethod.NONE;
            return false;
        }
        method = requested;
        mapMatchingEnabled = mapMatching;
        return true;
    }

    /** The flag is taken in the callers' form; the stand-in has a single positioning session. */
    public synchronized void stop(boolean flag) {
        if (!isActive()) return;
        LocationDataSource source = source();
        source.stop();
        source.setListener(null);
        method = LocationMethod.NONE;
    }

    public synchronized boolean isActive() {
        return method != LocationMethod.NONE;
    }

    public synchronized LocationMethod getLocationMethod() {
        return method;
    }

    public synchronized void setMapMatchingEnabled(boolean enabled) {
        mapMatchingEnabled = enabled;
    }

    public synchronized GeoPosition getLastKnownPosition() {
        return lastPosition != null ? lastPosition : new GeoPosition(new GeoCoordinate(Double.NaN, Double.NaN));
    }

    public synchronized void addListener(WeakReference<OnPositionChangedListener> listener) {
        OnPositionChangedListener l = listener.get();
        for (WeakReference<OnPositionChangedListener> r : listeners) if (r.get() == l) return;
        listeners.add(listener);
    }

    public synchronized void removeListener(OnPositionChangedListener listener) {
        for (Iterator<WeakReference<OnPositionChangedListener>> it = listeners.iterator(); it.hasNext(); ) {
            OnPositionChangedListener l = it.next().get();
            if (l == null || l == listener) it.remove();
        }
    }

    @Override
    public void onPositionUpdated(LocationMethod by, GeoPosition position) {
        List<OnPositionChangedListener> targets = new ArrayList<>();
        synchronized (this) {
            lastPosition = position;
            for (Iterator<WeakReference<OnPositionChangedListener>> it = listeners.iterator(); it.hasNext(); ) {
                OnPositionChangedListener l = it.next().get();
                if (l == null) it.remove();
                else targets.add(l);
            }
        }
        Runnable deliver = () -> {
            for (OnPositionChangedListener l : targets) l.onPositionUpdated(by, position, false);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) deliver.run();
        else main.post(deliver);
    }
}
