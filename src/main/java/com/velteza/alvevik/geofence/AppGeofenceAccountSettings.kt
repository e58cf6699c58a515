/*
 * Answers the geofence module's account questions by reading flags and numbers from AccountUtils
 * on every access. Nothing is cached, so a change in account settings shows on the next read. Each
 * boolean toggle queries a named account setting with false as the default, so a setting that is
 * absent turns its feature off.
 */
package com.velteza.alvevik.geofence

import geofence.GeofenceAccountSettings

import com.velteza.alvevik.utils.AccountUtils
import javax.inject.Inject

/**
 * App-side implementation of [GeofenceAccountSettings].
 *
 * Reads account-level feature flags and geofence configuration from
 * [AccountUtils].
 */
class AppGeofenceAccountSettings @Inject constructor() : GeofenceAccountSettings {

    /**
     * Support needs both a polygon size above zero and a shape that is neither null nor empty; for
     * example, size 50 with a null shape gives false.
     */
    override val isGeofenceSupportedForCurrentUser: Boolean
        get() = AccountUtils.getGeofencePolygonSize() > 0 &&
                !AccountUtils.getGeofencePolygonShape().isNullOrEmpty()

    override val isAutomaticRouteStartWhenDepotLeftEnabled: Boolean
        get() = AccountUtils.isAutomaticRouteStartWhenDepotLeftModeEnabled()

    override fun shouldMarkArrivedByGeofence(): Boolean =
        AccountUtils.isAccountSettingsEnabled(
            "TRIGGER_DESTINATION_ARRIVED_USING_GEOFENCE",
            false
        )

    override fun shouldMarkDepartedByGeofence(): Boolean =
        AccountUtils.isAccountSettingsEnabled(
            "TRIGGER_DESTINATION_DEPARTED_USING_GEOFENCE",
            false
        )

    override fun shouldMarkDoneByGeofence(): Boolean =
        AccountUtils.isAccountSettingsEnabled(
            "TRIGGER_STATUS_DONE_USING_GEOFENCE",
            false
        )

    /**
     * Reads the same setting as shouldTriggerArrived, so the two always return the same value.
     */
    fun shouldSendServerGeofenceEntered(): Boolean =
        AccountUtils.isAccountSettingsEnabled(
            "TRIGGER_GEOFENCE_ARRIVED_USING_CLIENT_GEOFENCE",
            false
        )

    /**
     * Reads the same setting as shouldTriggerDeparted, so the two always return the same value.
     */
    fun shouldSendServerGeofenceExited(): Boolean =
        AccountUtils.isAccountSettingsEnabled(
            "TRIGGER_GEOFENCE_DEPARTED_USING_CLIENT_GEOFENCE",
            false
        )

    override fun shouldTriggerArrived(): Boolean =
        AccountUtils.isAccountSettingsEnabled(
            "TRIGGER_GEOFENCE_ARRIVED_USING_CLIENT_GEOFENCE",
            false
        )

    override fun shouldTriggerDeparted(): Boolean =
        AccountUtils.isAccountSettingsEnabled(
            "TRIGGER_GEOFENCE_DEPARTED_USING_CLIENT_GEOFENCE",
            false
        )

    /**
     * Passed through unchanged from AccountUtils, in milliseconds here and in km/h for the speed
     * threshold below.
     */
    override val geofenceEnteredTimeThresholdMs: Long
        get() = AccountUtils.getGeofenceEnteredTimeThresholdInMiliseconds()

    override val geofenceSpeedThresholdKmph: Double
        get() = AccountUtils.getGeofenceSpeedThresholdInKmph()
}
