/*
 * Runs turn-by-turn guidance on a native engine and relays its events to Android code. Starting a
 * route first stops any earlier session, then hands the route to native code, starts a
 * low-priority GuidanceThread that polls the engine about every 150 ms, and starts positioning so
 * raw fixes reach native code through onPositionUpdated. Native callbacks other than onPlayText
 * post to the main-thread Handler, which is also where the listener sets are changed. The
 * road-matched positions produced by polling and by position updates are posted to the
 * MapTrackingSession created by setMap, and stop takes these pieces down in turn.
 */
package com.nokia.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.LocationDataSource;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.common.PositioningManager.OnPositionChangedListener;
import com.here.android.mpa.ftcr.FTCRLaneInformation;
import com.here.android.mpa.ftcr.FTCRManeuver;
import com.here.android.mpa.ftcr.FTCRNavigationManager;
import com.here.android.mpa.ftcr.FTCRNavigationManager.FTCRNavigationManagerListener;
import com.here.android.mpa.ftcr.FTCRNavigationManager.FTCRSpeedWarningListener;
import com.here.android.mpa.ftcr.FTCRRoute;
import com.here.android.mpa.ftcr.FTCRRouter;
import com.here.android.mpa.ftcr.FTCRVoiceGuidanceOptions;
import com.here.android.mpa.mapping.Map;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.annotation.HybridPlusNative;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

@HybridPlus
public class FTCRNavigationManagerImpl extends BaseNativeObject implements OnPositionChangedListener,
        NavigationEventListener
{
    private final AudioPlayer audioPlayer;
    private GuidanceThread guidanceThread;
    /**
     * Bound to the main looper, so every listener-set change and every listener call runs on the
     * main thread, and the plain HashSets are only touched there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * As a HashSet, adding the same listener twice keeps one entry, and listeners are notified in
     * no fixed order.
     */
    private final Set<FTCRNavigationManagerListener> managerListeners = new HashSet<>();
    private final Set<FTCRSpeedWarningListener> speedWarningListeners = new HashSet<>();
    /**
     * Non-null only while a route started through startRouteWithSpeedLimit is active, and stop
     * stops it and clears it.
     */
    private RouteLocationSource routeDataSource;
    /**
     * Null until setMap receives a map, so isTrackingPosition and notifyPosition check for null.
     */
    private MapTrackingSession mapTracking;
    @HybridPlusNative private long nav_callbackptr;
    @HybridPlusNative private long overspeed_callbackptr;
    @HybridPlusNative private long voice_callbackptr;

    private final VoicePromptController voicePrompts;
    
    public FTCRNavigationManagerImpl()
    {
        createNative();
        
        audioPlayer = new AudioPlayer(MapsEngine.getContext());
        // Playback start and stop events cause no action here.
        audioPlayer.setPlaybackListener(new AudioPlayer.PlaybackListener()
        {
            @Override
            public void onPlaybackStarted()
            {
            }

            @Override
            public void onPlaybackStopped()
            {
            }
        });

        voicePrompts = new VoicePromptController(this);
    }

    native void createNative();
    native void destroyNative();

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
        destroyNative();
    }

    /**
     * Returns the {@link AudioPlayer} used for voice guidance.
     *
     * @return The player.
     */
    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    native Pair<FTCRRouteImpl, FTCRRouter.ErrorResponse> getNewRouteNative(int requestId);
    native void setMapNative(MapImpl mapImpl);
    public native long getRemainingDistanceNative(int distanceUnit);
    public native long getRemainingTimeNative(int timeUnit);

    public native GeoPositionImpl getLastRoadPositionNative();
    public native long getDistanceToCurrentManeuverNative();
    public native long getDistanceToNextManeuverNative();
    public native float getAverageSpeedNative();
    public native long getTravelledDistanceNative();
    native void startNative(FTCRRouteImpl route);
    native void stopNative();
    public native int getMapTrackingModeNative();
    native boolean setMapTrackingModeNative(int trackingMode);
    public native int getMapTrackingTiltNative();
    native boolean setMapTrackingTiltNative(int trackingTilt);
    private native void setStopoverReachedDistanceNative(int distance);
    public native boolean isRunningNative();

    native void pollGuidanceNative();

    native void updateRawPositionNative(GeoPositionImpl pos);

    native void resetAllVoicePromptRules();
    native void setManeuverVoicePromptEnabled(int maneuverType, boolean enable);
    native boolean isManeuverVoicePromptEnabled(int maneuverType);
    native void setVoicePromptTimeBasedDistanceToNextManeuver(int meters);
    native int getVoicePromptTimeBasedDistanceToNextManeuver();
    native void setVoicePromptDistanceRangeToNextManeuver(int meters,  int seconds);
    native FTCRVoiceGuidanceOptions.Range getVoicePromptDistanceRangeToNextManeuver();
    native void setVoicePromptDistanceRangeFromPreviousManeuver(int meters,  int seconds);
    native FTCRVoiceGuidanceOptions.Range getVoicePromptDistanceRangeFromPreviousManeuver();
    native void setVoicePromptTimeRangeToNextManeuver(int maxTime, int stepSize);
    native FTCRVoiceGuidanceOptions.Range getVoicePromptTimeRangeToNextManeuver();
    native void setVoicePromptTimeRangeFromPreviousManeuver(int maxTime, int stepSize);
    native FTCRVoiceGuidanceOptions.Range getVoicePromptTimeRangeFromPreviousManeuver();

    /**
     * Records the method this manager started positioning with. NONE means it started nothing, and
     * then resetLocationMethod leaves positioning running.
     */
    private PositioningManager.LocationMethod locationMethod = PositioningManager.LocationMethod.NONE;
    /**
     * Guards locationMethod and listener registration between applyLocationMethod and
     * resetLocationMethod.
     */
    private final Object lock = new Object();

    /**
     * Map matching is turned off on entry and again after a successful start. isActive first
     * reflects whether positioning already runs, so when start is skipped, positioning that is
     * already active still gets this manager as a listener. The registration holds this only
     * through a WeakReference.
     */
    private void applyLocationMethod(PositioningManager.LocationMethod requested) {
        boolean isActive = PositioningManagerImpl.getInstance().isActive();
        synchronized (lock) {
            PositioningManagerImpl.getInstance().setMapMatchingEnabled(false);
            // Make sure the new requested location method is different from current one
            if (requested != PositioningManager.LocationMethod.NONE
                    && requested != locationMethod) {
                // The recorded method changes only when the start reports success, so a failed
                // start leaves locationMethod as it was and adds no listener unless positioning
                // was active before.
                isActive = PositioningManagerImpl.getInstance().start(requested, false);
                if (isActive) {
                    PositioningManagerImpl.getInstance().setMapMatchingEnabled(false);
                    locationMethod = requested;
                }
            }
            // Listen for position updates while positioning is active
            if (isActive) {
                PositioningManagerImpl.getInstance().addListener(
                        new WeakReference<OnPositionChangedListener>(this));
            }
        }
    }

    /**
     * Reuses the method of positioning that is already running, and otherwise asks for
     * GPS_NETWORK. startRoute and startRouteWithSpeedLimit call stop first, so locationMethod is
     * NONE at this point, and any method returned here leads to a start call in
     * applyLocationMethod.
     */
    private PositioningManager.LocationMethod pickLocationMethod() {
        if (PositioningManagerImpl.getInstance().isActive()) {
            return PositioningManagerImpl.getInstance().getLocationMethod();
        }
        return PositioningManager.LocationMethod.GPS_NETWORK;
    }

    /**
     * Stops positioning only if this manager recorded starting it, and removes the listener in
     * every case.
     */
    private void resetLocationMethod() {
        synchronized (lock) {
            if (locationMethod != PositioningManager.LocationMethod.NONE) {
                PositioningManagerImpl.getInstance().stop(false);
                locationMethod = PositioningManager.LocationMethod.NONE;
            }
            PositioningManagerImpl.getInstance().removeListener(this);
        }
    }

    @Override
    public boolean isTrackingPosition(GeoPosition geoPosition) {
        // True only when a map is set and its tracking session reports tracking. The position
        // argument is not consulted.
        return mapTracking != null && mapTracking.isTracking();
    }

    /**
     * The int 1 << 30 is 1073741824, widened to a double. It is written as the altitude of every
     * non-null coordinate that getDisplayCoordinate returns.
     */
    private static final double ALTITUDE = 1 << 30;

    @Override
    public GeoCoordinate getDisplayCoordinate(GeoPosition pos) {
        GeoCoordinate coord;
        GeoPositionImpl currentPos;
        // prefer the road-matched position while guidance is running
        if (isRunningNative() && (currentPos = getLastRoadPositionNative()) != null)
            coord = currentPos.getCoordinate();
        else
            coord = pos.getCoordinate();
        // Falls back to the raw fix when guidance is not running or native code has no road
        // position yet. The altitude is overwritten on the returned coordinate object itself.
        if (coord != null)
            coord.setAltitude(ALTITUDE);

        return coord;
    }

    /**
     * The audio language is taken from the route before native guidance starts. The polling thread
     * starts after startNative, so its first poll sees the new route, and positioning is started
     * last.
     */
    private void beginRouteGuidance(FTCRRouteImpl route) {
        audioPlayer.setLanguage(route.getLanguageNative());
        startNative(route);
        guidanceThread = new GuidanceThread();
        guidanceThread.start();

        applyLocationMethod(pickLocationMethod());
    }

    public void addListener(FTCRNavigationManagerListener listener)
    {
        // The null check runs on the caller's thread, so a bad argument fails at once rather than
        // later inside the posted task.
        Checks.checkNotNull(listener, "Listener must not be null");

        final FTCRNavigationManagerListener listenerCopy = listener;

        // The add is deferred. An event already queued on the main thread before this task runs
        // will not reach the new listener.
        handler.post(new Runnable() {
            public void run() {
                managerListeners.add(listenerCopy);
            }
        });
    }

    public void addSpeedWarningListener(FTCRSpeedWarningListener listener)
    {
        Checks.checkNotNull(listener, "Listener must not be null");

        final FTCRSpeedWarningListener listenerCopy = listener;

        handler.post(new Runnable() {
            public void run() {
                speedWarningListeners.add(listenerCopy);
            }
        });
    }

    public void setTrackingMode(FTCRNavigationManager.TrackingMode trackingMode)
    {
        // A false result from native code becomes IllegalStateException. setTrackingTilt below
        // follows the same rule.
        if (!setMapTrackingModeNative(trackingMode.getValue()))
            throw new IllegalStateException("Map should be set before using this method");
    }

    public void setTrackingTilt(FTCRNavigationManager.TrackingTilt trackingTilt)
    {
        if (!setMapTrackingTiltNative(trackingTilt.getValue()))
            throw new IllegalStateException("Map should be set before using this method");
    }

    @Override
    public void onPositionUpdated(PositioningManager.LocationMethod locationMethod, GeoPosition geoPosition, boolean mapMatched) {
        // Null and invalid fixes are dropped before they reach native code.
        if (geoPosition == null || !geoPosition.isValid())
            return;

        // The raw fix goes to native code first, and the road position read back afterwards is
        // posted to map tracking. A null road position is skipped inside notifyPosition.
        updateRawPositionNative(GeoPositionImpl.fromGeoPosition(geoPosition));
        notifyPosition(getLastRoadPositionNative());
    }

    @Override
    public void onPositionFixChanged(PositioningManager.LocationMethod locationMethod, PositioningManager.LocationStatus locationStatus) {
    }

    @Override
    public void onMapEvent(NavigationEventListener.MapEvent event) {
    }

    public void startRoute(FTCRRoute route)
    {
        Checks.checkNotNull(route, "Route must not be null");

        // Any running session is taken down first, so a new route can be started while guidance is
        // already running.
        stop();

        FTCRRouteImpl routeImpl = FTCRRouteImpl.fromRoute(route);

        beginRouteGuidance(routeImpl);
    }

    public void startRouteWithSpeedLimit(FTCRRoute route, int speed) {
        Checks.checkNotNull(route, "Route must not be null");
        Checks.checkArgument(speed > 0, "Speed must be > 0");

        FTCRRouteImpl routeImpl = FTCRRouteImpl.fromRoute(route);

        stop();

        // A RouteLocationSource built from the route and speed becomes the positioning data
        // source, and stop later detaches it and sets the source back to null.
        routeDataSource = new RouteLocationSource(routeImpl, speed);

        PositioningManagerImpl.getInstance().setDataSource(routeDataSource);

        beginRouteGuidance(routeImpl);
    }

    /**
     * The old tracking session is detached before it is replaced, so it stops calling back into
     * this manager. When MapImpl.get yields null, no new session exists and position posts are
     * skipped.
     */
    public void setMap(Map map) {
        MapImpl mapImpl = MapImpl.get(map);

        setMapNative(mapImpl);

        if (mapTracking != null) {
            mapTracking.setListener((NavigationEventListener)null);
            mapTracking = null;
        }

        if (mapImpl != null) {
            mapTracking = MapTrackingSession.create(mapImpl.getMapView());
            mapTracking.setListener(this);
        }
    }

    public void setStopoverReachedDistance(int stopoverReachedDistance)
    {
        // Zero and negative distances are rejected by Checks.checkArgument before reaching native
        // code.
        Checks.checkArgument(stopoverReachedDistance > 0, "Distance value must be greater than 0");

        setStopoverReachedDistanceNative(stopoverReachedDistance);
    }

    public void removeListener(FTCRNavigationManagerListener listener)
    {
        Checks.checkNotNull(listener, "Listener must not be null");

        final FTCRNavigationManagerListener listenerCopy = listener;

        handler.post(new Runnable() {
            public void run() {
                managerListeners.remove(listenerCopy);
            }
        });
    }

    public void removeSpeedWarningListener(FTCRSpeedWarningListener listener)
    {
        Checks.checkNotNull(listener, "Listener must not be null");

        final FTCRSpeedWarningListener listenerCopy = listener;

        handler.post(new Runnable() {
            public void run() {
                speedWarningListeners.remove(listenerCopy);
            }
        });
    }

    /**
     * Can be called when nothing is running, because each step checks its own state first.
     * stopNative runs on every call.
     */
    public void stop()
    {
        if (guidanceThread != null) {
            // stopPolling only clears the flag, and stop does not wait for the thread, so one more
            // poll and position post can follow after stop returns.
            guidanceThread.stopPolling();
            guidanceThread = null;
        }

        if (routeDataSource != null) {
            routeDataSource.stop();
            // The cast selects the LocationDataSource overload for the null argument.
            PositioningManagerImpl.getInstance().setDataSource((LocationDataSource) null);
            routeDataSource = null;
        }

        resetLocationMethod();

        stopNative();
    }

    /**
     * Map tracking is updated on the main thread. The position is always reported with method GPS
     * and mapMatched set to false, whatever its real source.
     */
    private void notifyPosition(final GeoPositionImpl pos) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mapTracking != null && pos != null)
                    mapTracking.onPositionUpdated(PositioningManager.LocationMethod.GPS, GeoPositionImpl.toGeoPosition(pos), false);
            }
        });
    }

    class GuidanceThread extends Thread {
        /**
         * Atomic so that a flag cleared by stop on another thread is seen by the polling loop.
         */
        private final AtomicBoolean running = new AtomicBoolean(true);

        GuidanceThread() {
            setName("FTCR Navigation");
            setPriority(Thread.MIN_PRIORITY);
        }

        public void stopPolling() {
            running.set(false);
        }

        @Override
        public void run() {
            // Each pass polls native code, which may fire the on... callbacks on this thread, and
            // then posts the current road position. An interrupt is caught and the loop goes on,
            // so only stopPolling ends the thread.
            while (running.get()) {
                try {
                    pollGuidanceNative();

                    notifyPosition(getLastRoadPositionNative());

                    // The flag is checked again so that a stop requested during the poll skips the
                    // 150 ms sleep.
                    if (running.get()) {
                        Thread.sleep(150);
                    }
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    public FTCRManeuver getCurrentManeuver()
    {
        // A null native maneuver becomes null through fromImpl.
        return FTCRManeuverImpl.fromImpl(getCurrentManeuverNative());
    }

    native FTCRManeuverImpl getNextManeuverNative();
    native FTCRManeuverImpl getCurrentManeuverNative();

    /**
     * Invokes
     * {@link FTCRNavigationManagerListener#onCurrentManeuverChanged(FTCRManeuver currentManeuver,FTCRManeuver nextManeuver)}
     * in all listeners registered using {@link #addListener(FTCRNavigationManagerListener)}
     */
    @HybridPlusNative
    void onCurrentManeuverChanged() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both maneuvers are read when the posted task runs on the main thread, not when
                // native code calls back, so they reflect the engine state at delivery. fromImpl
                // runs once per listener, so each listener gets its own wrappers.
                FTCRManeuverImpl currentManeuverImpl = getCurrentManeuverNative();
                FTCRManeuverImpl nextManeuverImpl = getNextManeuverNative();
                for (FTCRNavigationManagerListener listener : managerListeners) {
                    listener.onCurrentManeuverChanged(FTCRManeuverImpl.fromImpl(currentManeuverImpl),
                            FTCRManeuverImpl.fromImpl(nextManeuverImpl));
                }
            }
        });
    }

    /**
     * Invokes
     * {@link FTCRNavigationManagerListener#onDestinationReached()}
     * in all listeners registered using {@link #addListener(FTCRNavigationManagerListener)}
     */
    @HybridPlusNative
    void onDestinationReached() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (FTCRNavigationManagerListener listener : managerListeners) {
                    listener.onDestinationReached();
                }
            }
        });
    }

    /**
     * Invokes
     * {@link FTCRNavigationManagerListener#onLaneInformation(List laneInformation)}
     * in all listeners registered using {@link #addListener(FTCRNavigationManagerListener)}
     */
    @HybridPlusNative
    void onLaneInformation(List<FTCRLaneInformationImpl> laneInfoImpl) {
        // The lanes are converted on the calling thread before posting, and every listener
        // receives the same list instance.
        final List<FTCRLaneInformation> laneInformation = FTCRLaneInformationImpl.create(laneInfoImpl);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (FTCRNavigationManagerListener listener : managerListeners) {
                    listener.onLaneInformation(laneInformation);
                }
            }
        });
    }

    /**
     * Invokes
     * {@link FTCRNavigationManagerListener#onRerouteBegin()}
     * in all listeners registered using {@link #addListener(FTCRNavigationManagerListener)}
     */
    @HybridPlusNative
    void onRerouteBegin() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (FTCRNavigationManagerListener listener : managerListeners) {
                    listener.onRerouteBegin();
                }
            }
        });
    }

    /**
     * Invokes
     * {@link FTCRNavigationManagerListener#onRerouteEnd(FTCRRoute trRoute, FTCRRouter.ErrorResponse error)}
     * in all listeners registered using {@link #addListener(FTCRNavigationManagerListener)}
     */
    @HybridPlusNative
    void onRerouteEnd(final int requestId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The route and error are fetched once by request id on the main thread, and
                // toRoute converts result.first again for each listener.
                Pair<FTCRRouteImpl, FTCRRouter.ErrorResponse> result = getNewRouteNative(requestId);
                for (FTCRNavigationManagerListener listener : managerListeners) {
                    listener.onRerouteEnd(FTCRRouteImpl.toRoute(result.first), result.second);
                }
            }
        });
    }

    /**
     * Plays the specified text with TTS.
     * The play is later made by an AudioPlayer
     * @param ttsText The text to be played
     */
    @HybridPlusNative
    void onPlayText(String ttsText){
        // Not posted to the handler, so playText runs on whichever thread native code calls from.
        audioPlayer.playText(ttsText);
    }

    /**
     * Invokes
     * {@link FTCRSpeedWarningListener#onSpeedExceeded(String warningId, float speed)}
     * in all listeners registered using {@link #addSpeedWarningListener(FTCRSpeedWarningListener)}
     */
    @HybridPlusNative
    void onSpeedExceeded(final String warningId, final float speed) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (FTCRSpeedWarningListener listener : speedWarningListeners) {
                    listener.onSpeedExceeded(warningId, speed);
                }
            }
        });
    }
    
    /**
     * Invokes
     * {@link FTCRSpeedWarningListener#onSpeedExceededEnd(String warningId, float speed)}
     * in all listeners registered using {@link #addSpeedWarningListener(FTCRSpeedWarningListener)}
     */
    @HybridPlusNative
    void onSpeedExceededEnd(final String warningId, final float speed) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (FTCRSpeedWarningListener listener : speedWarningListeners) {
                    listener.onSpeedExceededEnd(warningId, speed);
                }
            }
        });
    }
    
    /**
     * Invokes
     * {@link FTCRNavigationManagerListener#onStopoverReached(int stopoverIndex)}
     * in all listeners registered using {@link #addListener(FTCRNavigationManagerListener)}
     */
    @HybridPlusNative
    void onStopoverReached(final int stopoverIndex) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (FTCRNavigationManagerListener listener : managerListeners) {
                    listener.onStopoverReached(stopoverIndex);
                }
            }
        });
    }

    public FTCRManeuver getNextManeuver() {
        return FTCRManeuverImpl.fromImpl(getNextManeuverNative());
    }

    public FTCRVoiceGuidanceOptions getVoiceGuidanceOptions() {
        // The options object is built from voicePrompts by VoicePromptController.toOptions.
        return VoicePromptController.toOptions(voicePrompts);
    }
}
