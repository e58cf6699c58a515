/*
 * Fetches the geofence controller and event handler from Hilt's singleton graph for
 * GeofenceProcessor.
 */
package com.velteza.alvevik.geofence.di

import android.content.Context

import com.velteza.alvevik.geofence.GeofenceProcessor

import dagger.hilt.android.EntryPointAccessors

object GeofenceInitializer {

    /** Hands the singleton geofence controller and event handler to [GeofenceProcessor]. */
    fun init(context: Context) {
        // Resolves the entry point from the application-level component, so any Context works.
        val entryPoint = EntryPointAccessors.fromApplication(context, GeofenceEntryPoint::class.java)

        GeofenceProcessor.init(
            entryPoint.geofenceController(),
            entryPoint.appGeofenceEventHandler()
        )
    }
}
