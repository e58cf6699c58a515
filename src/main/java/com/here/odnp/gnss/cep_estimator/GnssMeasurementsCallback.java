package com.here.odnp.gnss.cep_estimator;

import android.location.GnssMeasurementsEvent;

import com.here.odnp.util.CallUtils;

/**
 * Callback for receiving GNSS measurements.
 * This class receives GNSS measurement data and forwards it to a GnssEventManager.
 */
class GnssMeasurementsCallback extends GnssMeasurementsEvent.Callback {

    final GnssEventManager eventManager;

    /**
     * Constructor
     *
     * @param eventManager The event manager to forward measurements to.
     */
    GnssMeasurementsCallback(GnssEventManager eventManager) {
        this.eventManager = eventManager;
    }

    /**
     * Called when GNSS measurements data is received.
     * Forwards the measurement event to the event manager for processing.
     *
     * @param event The GNSS measurement event containing satellite data.
     */
    @Override
    public void onGnssMeasurementsReceived(GnssMeasurementsEvent event) {
        // Delivered on the main looper through HandlerExecutor or mHandler; measurements only
        // refresh satellites already known from status and never produce an estimate themselves.
        CallUtils.safeCall(event, eventManager::onMeasurementsReceived);
    }
}
