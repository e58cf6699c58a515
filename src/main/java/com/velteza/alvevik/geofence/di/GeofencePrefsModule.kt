/*
 * Creates the two Settings stores behind AppGeofencePreferences and keeps them apart with
 * qualifiers, since both have the same Settings type.
 */
package com.velteza.alvevik.geofence.di

import android.content.Context

import com.velteza.alvevik.geofence.AppGeofencePreferences
import com.velteza.alvevik.utils.Settings

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object GeofencePrefsModule {

    /**
     * Backs the entered and exited address id sets and the last mandatory-note address key.
     */
    @Provides @Singleton
    @GeofenceSettingsPrefs
    fun provideGeofenceSettings(@ApplicationContext context: Context): Settings =
        Settings(context, "geofencePrefrerences")

    /**
     * Separate store whose keys are address ids mapped to entered timestamps, so clearTimestamps
     * can wipe it whole.
     */
    @Provides @Singleton
    @GeofenceTimestampPrefs
    fun provideGeofenceTimestampSettings(@ApplicationContext context: Context): Settings =
        Settings(context, "geofenceEnteredTimestampPreferences")

    @Provides @Singleton
    fun provideAppGeofencePreferences(
        @GeofenceSettingsPrefs geofenceSettings: Settings,
        @GeofenceTimestampPrefs timestampSettings: Settings
    ): AppGeofencePreferences = AppGeofencePreferences(geofenceSettings, timestampSettings)
}
