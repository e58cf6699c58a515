package com.here.odnp.gnss.cep_estimator;

import android.location.GnssStatus;

import com.here.odnp.util.CallUtils;

/**
 * Callback for receiving updates from the GNSS system.
 * This class receives GNSS status data and forwards it to a `GnssEventManager`.
 */
class GnssStatusCallback extends GnssStatus.Callback {

    final GnssEventManager eventManager;

    /**
     * Constructor
     *
     * @param eventManager The event manager to forward status changes to.
     */
    GnssStatusCallback(GnssEventManager eventManager) {
        this.eventManager = eventManager;
    }

    /**
     * Called when the GNSS satellite status changes.
     * Forwards the status to the event manager for processing.
     *
     * @param status The GNSS status object containing current satellite data.
     */
    @Override
    public void onSatelliteStatusChanged(GnssStatus status) {
        // Runs on the main looper because start() registers this callback with mHandler; each
        // status change ends in a full CEP estimate sent to the listener.
        CallUtils.safeCall(status, eventManager::onStatusChange);
    }
}
