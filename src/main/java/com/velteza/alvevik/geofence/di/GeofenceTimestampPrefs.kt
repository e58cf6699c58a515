/*
 * Qualifier that marks the Settings store for per-address entered timestamps.
 */
package com.velteza.alvevik.geofence.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class GeofenceTimestampPrefs
