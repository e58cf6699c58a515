/*
 * Exposes geofence checks, per-address entered/exited state and threshold settings through a
 * process-wide singleton with no logic of its own. Each query or update method forwards directly
 * to a GeofenceController, and the two event-sending methods forward to an
 * AppGeofenceEventHandler. Both collaborators are fixed when the instance is built. init must run
 * before getInstance, which otherwise throws; calling init again replaces the instance.
 */
package com.velteza.alvevik.geofence;

import geofence.GeofenceController;

import android.location.Location;

import com.velteza.alvevik.ws.request.GeofenceRequestData;

@Deprecated
public class GeofenceProcessor {

    /**
     * Walk speed in miles per hour; the km/h value below is derived from it once, at class
     * initialization.
     */
    public static double DEFAULT_GEOFENCE_SPEED_THRESHOLD_IN_MPH = 3; // miles per hour
    /**
     * 3 × 1.60934 gives about 4.828 km/h.
     */
    public static double DEFAULT_GEOFENCE_SPEED_THRESHOLD_IN_KMPH = DEFAULT_GEOFENCE_SPEED_THRESHOLD_IN_MPH * 1.60934; // kilometers per hour
    public static final String TAG = GeofenceProcessor.class.getSimpleName();

    /**
     * The same 60-second threshold is also given in milliseconds below as 60 × 1000 = 60000.
     */
    public static final int DEFAULT_GEOFENCE_ENTERED_TIME_THRESHOLD_IN_SECONDS = 60;
    public static final long GEOFENCE_ENTERED_TIME_THRESHOLD_IN_MS = 60 * 1000;

    private static GeofenceProcessor instance;

    private final GeofenceController controller;
    private final AppGeofenceEventHandler eventHandler;

    private GeofenceProcessor(
            GeofenceController controller,
            AppGeofenceEventHandler eventHandler
    ) {
        this.controller = controller;
        this.eventHandler = eventHandler;
    }

    @Deprecated
    public static GeofenceProcessor getInstance() {
        // A precondition, not lazy creation: without a prior init there are no collaborators to
        // build from.
        if (instance == null) {
            throw new IllegalStateException(
                "GeofenceProcessor not initialized. Call GeofenceProcessor.init() first."
            );
        }
        return instance;
    }

    public static void init(
            GeofenceController controller,
            AppGeofenceEventHandler eventHandler
    ) {
        // Each call builds a new instance. Callers that already hold the old one keep using its
        // controller and handler.
        instance = new GeofenceProcessor(controller, eventHandler);
    }

    public void checkForGeofenceEvent(Location currentLocation, float currentSpeed) {
        controller.checkForGeofenceEvent(currentLocation, currentSpeed);
    }

    public double getGeofenceSpeedThresholdInKmph() {
        return controller.getGeofenceSpeedThresholdInKmph();
    }

    public boolean isGeofenceCheckingEnabled() {
        return controller.isGeofenceCheckingEnabled();
    }

    public void markAddressAsGeofenceEntered(String addressIdString) {
        controller.markAddressAsGeofenceEntered(addressIdString);
    }

    public void markAddressAsGeofenceExited(String addressIdString) {
        controller.markAddressAsGeofenceExited(addressIdString);
    }

    public void resetGeofenceAddressIds() {
        controller.resetGeofenceAddressIds();
    }

    public void sendGeofenceEnteredEvent(
            GeofenceRequestData data,
            Runnable onSuccess,
            Runnable onFailure
    ) {
        // Runnables are adapted into lambdas that run them and return null, so the handler gets
        // value-returning callbacks. A null Runnable is passed on as null rather than wrapped.
        eventHandler.sendGeofenceEnteredEvent(
            data,
            onSuccess != null ? (() -> {
                onSuccess.run();
                return null;
            }) : null,
            onFailure != null ? (() -> {
                onFailure.run();
                return null;
            }) : null
        );
    }

    public void sendGeofenceExitEvent(
            GeofenceRequestData data,
            Runnable onSuccess,
            Runnable onFailure
    ) {
        // Same callback adaptation as the entered event, including passing null callbacks through
        // as null.
        eventHandler.sendGeofenceExitEvent(
            data,
            onSuccess != null ? (() -> {
                onSuccess.run();
                return null;
            }) : null,
            onFailure != null ? (() -> {
                onFailure.run();
                return null;
            }) : null
        );
    }

    public void setGeofenceSpeedThreshold() {
        controller.setGeofenceSpeedThreshold();
    }

    public void setGeofenceSupportedForCurrentUser(
            String geofenceSetting,
            int tryCount
    ) {
        // The setting string and retry count pass through unchanged; any retry handling happens in
        // the controller.
        controller.setGeofenceSupportedForCurrentUser(geofenceSetting, tryCount);
    }

    public void setGeofenceTimeThreshold() {
        controller.setGeofenceTimeThreshold();
    }

    public boolean wasGeofenceEnteredAndExitedForAddress(String addressIdString) {
        return controller.wasGeofenceEnteredAndExitedForAddress(addressIdString);
    }

    public boolean wasGeofenceEnteredButNotExitedYet(String addressIdString) {
        return controller.wasGeofenceEnteredButNotExitedYet(addressIdString);
    }

    public boolean wasGeofenceEnteredEventAlreadyHandled(String addressIdString) {
        return controller.wasGeofenceEnteredEventAlreadyHandled(addressIdString);
    }

    public boolean wasGeofenceEnteredForAddress(String addressIdString) {
        return controller.wasGeofenceEnteredForAddress(addressIdString);
    }

    public boolean wasGeofenceExitedEventAlreadyHandled(String addressIdString) {
        return controller.wasGeofenceExitedEventAlreadyHandled(addressIdString);
    }
}
