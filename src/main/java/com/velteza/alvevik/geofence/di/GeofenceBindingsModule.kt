/*
 * Tells Hilt which app class to supply for each geofence interface, sharing one instance per
 * interface in the singleton component.
 */
package com.velteza.alvevik.geofence.di

import geofence.GeofenceAccountSettings
import geofence.GeofenceEventHandler
import geofence.GeofenceLocationTracker
import geofence.GeofencePrefs
import geofence.RouteGeofenceRepository

import com.velteza.alvevik.geofence.AppGeofenceAccountSettings
import com.velteza.alvevik.geofence.AppGeofenceEventHandler
import com.velteza.alvevik.geofence.AppGeofenceLocationTracker
import com.velteza.alvevik.geofence.AppGeofencePreferences
import com.velteza.alvevik.geofence.AppRouteGeofenceRepository

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class GeofenceBindingsModule {

    @Binds @Singleton
    abstract fun bindGeofencePreferences(impl: AppGeofencePreferences): GeofencePrefs

    @Binds @Singleton
    abstract fun bindRouteGeofenceRepository(impl: AppRouteGeofenceRepository): RouteGeofenceRepository

    @Binds @Singleton
    abstract fun bindGeofenceEventHandler(impl: AppGeofenceEventHandler): GeofenceEventHandler

    @Binds @Singleton
    abstract fun bindGeofenceAccountSettings(impl: AppGeofenceAccountSettings): GeofenceAccountSettings

    @Binds @Singleton
    abstract fun bindGeofenceLocationTracker(impl: AppGeofenceLocationTracker): GeofenceLocationTracker
}
