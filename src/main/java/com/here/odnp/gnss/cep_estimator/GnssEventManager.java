package com.here.odnp.gnss.cep_estimator;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementRequest;
import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.here.odnp.gnss.GnssMeasurementRequestFactory;
import com.here.odnp.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Manages GNSS status and measurement callbacks to estimate the CEP
 * (Circular Error Probable) and report evaluation results to a listener.
 *
 * <p>This class:</p>
 * <ul>
 *   <li>Registers for GNSS status and measurement callbacks</li>
 *   <li>Maintains a map of {@link Satellite} objects</li>
 *   <li>Records <strong>multipath indicators</strong> and tracking state from measurements
 *     (0 = unknown, 1 = detected, 2 = not detected)</li>
 *   <li>Prunes stale satellites</li>
 *   <li>Notifies listeners with CEP evaluation results</li>
 * </ul>
 */
public class GnssEventManager {

    private static final String TAG = "posclient." + GnssEventManager.class.getSimpleName();

    /** Debug flag for satellite info printing. */
    private static final boolean PRINT_SATELLITE_UPDATES = false;

    /**
     * All callbacks are delivered through this main-looper handler, so the callbacks touch
     * mSatelliteMap, a plain HashMap, from one thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // Core dependencies
    final Context mContext;
    final GnssCepEstimator mCepEstimator;
    final LocationManager mLocManager;
    final Listener mListener;
    boolean mStarted;

    // Callback instances
    final GnssStatus.Callback mStatusCallback = new GnssStatusCallback(this);
    final GnssMeasurementsEvent.Callback mMeasurementsCallback = new GnssMeasurementsCallback(this);

    /**
     * Holds all visible satellites, keyed by unique ID.
     */
    final Map<Integer, Satellite> mSatelliteMap = new HashMap<>();

    /**
     * Listener interface for receiving CEP estimations.
     */
    public interface Listener {
        /**
         * Called on every GNSS status change, including early-return estimates at 1000 m; check
         * useDeviceCep before using cepEstimate.
         */
        void onGnssCepEstimated(GnssCepEstimator.Estimate estimate);
    }

    /**
     * Constructs the GNSS event manager with default system services.
     *
     * @param context  Application context.
     * @param listener Listener for CEP evaluation results.
     */
    public GnssEventManager(Context context, Listener listener) {
        this(
                context,
                context.getSystemService(LocationManager.class),
                new GnssCepEstimator(context),
                listener
        );
    }

    /**
     * Package-private constructor with explicit dependencies.
     */
    GnssEventManager(
            Context context,
            LocationManager locationManager,
            GnssCepEstimator cepEstimator,
            Listener listener
    ) {
        mContext = context;
        mLocManager = locationManager;
        mListener = listener;
        mCepEstimator = cepEstimator;
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings({"MissingPermission", "deprecation"})
    public boolean start() {
        if (!mStarted) {
            // Without the permission nothing is registered and start returns false; a later call
            // retries.
            if (mContext.checkSelfPermission(ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "starting gnss event manager");

                // Register GNSS status callback
                boolean statusRegistered = mLocManager.registerGnssStatusCallback(mStatusCallback, mHandler);
                
                // Register GNSS measurements callback
                boolean measurementsRegistered = false;
                // Failures registering measurements are caught and only logged, so status updates
                // still start; satellites then keep multipath indicator 0.
                try {
                    // Use GnssMeasurementRequest for Android 12+ (API level 31+)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        GnssApiCompat.initialize();
                        
                        GnssMeasurementRequest.Builder requestBuilder = GnssMeasurementRequestFactory.createBuilder();
                        // Full tracking disabled
                        requestBuilder.setFullTracking(false);
                        GnssMeasurementRequest request = requestBuilder.build();
                        // The API 31 overload takes an Executor; HandlerExecutor posts onto
                        // mHandler so measurements arrive on the same thread as status updates.
                        measurementsRegistered = mLocManager.registerGnssMeasurementsCallback(request, new HandlerExecutor(mHandler), mMeasurementsCallback);
                        Log.d(TAG, "Registered GNSS measurements with full tracking, fullPowerMode: " + false);
                    } else {
                        // Fallback for older Android versions (pre-S)
                        measurementsRegistered = mLocManager.registerGnssMeasurementsCallback(mMeasurementsCallback, mHandler);
                        Log.d(TAG, "Registered GNSS measurements without full tracking");
                    }
                } catch (Exception e) {
                    Log.w(TAG, "Failed to register GNSS measurements callback", e);
                }
                
                // Started state follows only the status callback, since only status changes
                // trigger an estimate.
                mStarted = statusRegistered;
                Log.d(TAG, "GNSS status registered: " + statusRegistered + 
                      ", measurements registered: " + measurementsRegistered);
            }
        }
        return mStarted;
    }

    public void stop() {
        if (!mStarted) {
            return;
        }

        Log.d(TAG, "stopping gnss event manager");
        // Unregister GNSS status callback
        mLocManager.unregisterGnssStatusCallback(mStatusCallback);
        
        // Unregister GNSS measurements callback
        try {
            // Caught so a failure here still lets the handler be cleared and mStarted reset.
            mLocManager.unregisterGnssMeasurementsCallback(mMeasurementsCallback);
        } catch (Exception e) {
            Log.w(TAG, "Failed to unregister GNSS measurements callback", e);
        }
        
        // Clean up handler callbacks and clear state
        mHandler.removeCallbacksAndMessages(null);
        // Queued callbacks are dropped before clearing, and the map is emptied so a restart does
        // not reuse satellites from this session.
        mSatelliteMap.clear();
        mStarted = false;
    }

    /**
     * Called when GNSS measurements are received. Updates existing
     * {@link Satellite} entries from measurement data.
     *
     * @param event The GNSS measurements event.
     */
    @SuppressWarnings("deprecation")
    void onMeasurementsReceived(GnssMeasurementsEvent event) {
        // One timestamp for the whole event, so all its measurements age together.
        final long nowElapsedNanos = SystemClock.elapsedRealtimeNanos();
        for (GnssMeasurement measurement : event.getMeasurements()) {
            int constellationType = measurement.getConstellationType();
            int svid = measurement.getSvid();
            int multipathIndicator = measurement.getMultipathIndicator();
            int measurementState = measurement.getState();
            
            applyMeasurement(constellationType, svid, multipathIndicator, measurementState, nowElapsedNanos);
        }
        // Pruning here drops satellites missing from both recent status and measurement updates;
        // measurements never trigger an estimate.
        pruneOldSatellites(nowElapsedNanos);
    }

    /**
     * Called when GNSS status changes. Updates {@link Satellite} entries from
     * GNSS status data and triggers CEP evaluation.
     *
     * @param status Updated GNSS status object.
     */
    void onStatusChange(GnssStatus status) {
        final long nowElapsedNanos = SystemClock.elapsedRealtimeNanos();
        updateSatelliteMapFromStatus(status, nowElapsedNanos);
        evaluateAndNotify(nowElapsedNanos);
    }

    /**
     * Removes satellites not seen recently (older than 2 seconds).
     *
     * @param nowElapsedNanos Current elapsed real-time in nanoseconds.
     */
    void pruneOldSatellites(long nowElapsedNanos) {
        // A satellite survives while it was refreshed by a status or measurement update within the
        // last 2 seconds; exactly 2 s old is kept.
        final long maxAgeNanos = TimeUnit.SECONDS.toNanos(2);
        int initialCount = mSatelliteMap.size();

        Iterator<Map.Entry<Integer, Satellite>> iterator = mSatelliteMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Satellite satellite = iterator.next().getValue();
            long ageNanos = nowElapsedNanos - satellite.lastUpdateElapsedNanos;
            if (ageNanos > maxAgeNanos) {
                iterator.remove();
            }
        }

        int removedCount = initialCount - mSatelliteMap.size();
        Log.d(TAG, "removed: " + removedCount);
    }

    /**
     * Evaluates the current satellite set and sends the results to the listener.
     *
     * @param nowElapsedNanos Current elapsed real-time in nanoseconds.
     */
    void evaluateAndNotify(long nowElapsedNanos) {
        // Satellites just written by onStatusChange carry nowElapsedNanos and always survive; only
        // those absent from this status and not refreshed by measurements within 2 s are removed.
        pruneOldSatellites(nowElapsedNanos);

        // The estimator gets a copy, so it never iterates the live map.
        ArrayList<Satellite> satelliteList = new ArrayList<>(mSatelliteMap.values());

        GnssCepEstimator.Estimate evaluation = mCepEstimator.calculateCep(satelliteList);

        // Notify listener
        mListener.onGnssCepEstimated(evaluation);
    }

    /**
     * Updates an existing satellite entry with new multipath, state, and
     * measurement data from the GNSS measurement event.
     * Satellites not yet known from GNSS status data are ignored.
     *
     * @param constellation Satellite constellation type.
     * @param svId Satellite ID number.
     * @param multipathIndicator Multipath detection indicator (0=unknown, 1=present, 2=not present).
     * @param state Satellite tracking state flags.
     * @param lastUpdateElapsedNanos Timestamp of the measurement.
     */
    void applyMeasurement(int constellation, int svId, int multipathIndicator, int state, long lastUpdateElapsedNanos) {
        int uid = Satellite.calculateUid(constellation, svId);
        Satellite satellite = mSatelliteMap.get(uid);

        // Measurements never create entries; position and SNR come only from status updates, so a
        // satellite unknown to status is ignored.
        if (satellite != null) {
            satellite.multipathIndicator = multipathIndicator;
            satellite.state = state;
            satellite.lastUpdateElapsedNanos = lastUpdateElapsedNanos;
        }
    }

    /**
     * Logs detailed info about all satellites in the current map.
     *
     * @param satelliteMap Map of satellites keyed by UID.
     */
    private static void printSatelliteInfo(final Map<Integer, Satellite> satelliteMap) {
        final List<Satellite> satellites = new ArrayList<>(satelliteMap.values());
        satellites.sort((left, right) -> Float.compare(right.snr, left.snr));
        for (Satellite satellite : satellites) {
            Log.d(TAG, "SatInfo: " + satellite);
        }
    }

    /**
     * Creates or updates a {@link Satellite} entry based on GNSS status data.
     *
     * @param usedInFix Whether the satellite was used in the current fix.
     * @param svId Satellite ID.
     * @param constellation Constellation type.
     * @param elevation Elevation angle in degrees.
     * @param azimuth Azimuth angle in degrees.
     * @param snr Signal-to-noise ratio in dB-Hz.
     * @param lastUpdateElapsedNanos Timestamp of update.
     */
    void updateSatelliteFromGnssStatus(boolean usedInFix, int svId, int constellation,
                                       float elevation, float azimuth, float snr,
                                       long lastUpdateElapsedNanos) {
        int uid = Satellite.calculateUid(constellation, svId);
        Satellite satellite = mSatelliteMap.get(uid);

        // Reusing the existing object keeps the multipath indicator and state set by measurements
        // across status updates.
        if (satellite == null) {
            satellite = new Satellite();
            mSatelliteMap.put(uid, satellite);
        }

        satellite.usedInFix = usedInFix;
        satellite.svId = svId;
        satellite.constellation = constellation;
        satellite.elevation = elevation;
        satellite.azimuth = azimuth;
        satellite.snr = snr;
        satellite.uid = uid;
        satellite.lastUpdateElapsedNanos = lastUpdateElapsedNanos;
    }

    /**
     * Updates satellite data based on GNSS status info.
     *
     * @param status GNSS status object.
     * @param nowElapsedNanos Current elapsed real-time in nanoseconds.
     */
    void updateSatelliteMapFromStatus(GnssStatus status, long nowElapsedNanos) {
        for (int i = 0; i < status.getSatelliteCount(); i++) {

            // filter out SBAS
            if (status.getConstellationType(i) == GnssStatus.CONSTELLATION_SBAS) {
                // SBAS satellites never enter the map, so their measurements are ignored by
                // applyMeasurement too.
                continue; // Skip SBAS satellites
            }

            // C/N0 in dB-Hz is stored as snr and drives the adaptive threshold.
            updateSatelliteFromGnssStatus(
                    status.usedInFix(i),
                    status.getSvid(i),
                    status.getConstellationType(i),
                    status.getElevationDegrees(i),
                    status.getAzimuthDegrees(i),
                    status.getCn0DbHz(i),
                    nowElapsedNanos
            );
        }
    }

    public static class HandlerExecutor implements Executor {
        private final Handler handler;

        public HandlerExecutor(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
