/*
 * Dagger factory that builds AppGeofencePreferences from two Settings values, one from each
 * provider, by passing them to the module's provide method. Each get call asks both providers
 * again, so whether the Settings are shared depends on how those providers are scoped.
 */
package com.velteza.alvevik.geofence.di;

import com.velteza.alvevik.geofence.AppGeofencePreferences;
import com.velteza.alvevik.utils.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GeofencePrefsModule_ProvideAppGeofencePreferencesFactory implements Factory<AppGeofencePreferences> {
  private final Provider<Settings> geofenceSettingsProvider;

  private final Provider<Settings> timestampSettingsProvider;

  @Override
  public AppGeofencePreferences get() {
    // Argument order matters: both values have the Settings type, so only position separates
    // geofence settings from timestamp settings.
    return provideAppGeofencePreferences(geofenceSettingsProvider.get(), timestampSettingsProvider.get());
  }

  private GeofencePrefsModule_ProvideAppGeofencePreferencesFactory(Provider<Settings> geofenceSettingsProvider,
      Provider<Settings> timestampSettingsProvider) {
    this.geofenceSettingsProvider = geofenceSettingsProvider;
    this.timestampSettingsProvider = timestampSettingsProvider;
  }

  public static GeofencePrefsModule_ProvideAppGeofencePreferencesFactory create(
      Provider<Settings> geofenceSettingsProvider, Provider<Settings> timestampSettingsProvider) {
    return new GeofencePrefsModule_ProvideAppGeofencePreferencesFactory(geofenceSettingsProvider, timestampSettingsProvider);
  }

  public static AppGeofencePreferences provideAppGeofencePreferences(Settings geofenceSettings,
      Settings timestampSettings) {
    // Delegates to the module's single INSTANCE; if the module returns null, the check throws
    // instead of handing null to the caller.
    return Preconditions.checkNotNullFromProvides(GeofencePrefsModule.INSTANCE.provideAppGeofencePreferences(geofenceSettings, timestampSettings));
  }
}
