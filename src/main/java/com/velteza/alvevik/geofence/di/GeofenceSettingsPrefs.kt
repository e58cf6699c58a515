/*
 * Qualifier that marks the Settings store for geofence address id sets.
 */
package com.velteza.alvevik.geofence.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class GeofenceSettingsPrefs
