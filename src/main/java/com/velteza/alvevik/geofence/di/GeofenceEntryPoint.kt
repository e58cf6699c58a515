package com.velteza.alvevik.geofence.di

import geofence.GeofenceController

import com.velteza.alvevik.geofence.AppGeofenceEventHandler

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Entry point for components that are not injected by Hilt but need
 * the singleton [GeofenceController] and [AppGeofenceEventHandler].
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface GeofenceEntryPoint {
    /**
     * Used by GeofenceInitializer for GeofenceProcessor, which gets its dependencies through a
     * static init call rather than injection.
     */
    fun geofenceController(): GeofenceController
    fun appGeofenceEventHandler(): AppGeofenceEventHandler
}
