/*
 * Dagger factory that turns a Context provider into the Settings instance for geofence timestamps
 * via the module's provideGeofenceTimestampSettings.
 */
package com.velteza.alvevik.geofence.di;

import android.content.Context;

import com.velteza.alvevik.utils.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GeofencePrefsModule_ProvideGeofenceTimestampSettingsFactory implements Factory<Settings> {
  private final Provider<Context> contextProvider;

  @Override
  public Settings get() {
    // Each get asks the provider for a Context and passes it straight to the module.
    return provideGeofenceTimestampSettings(contextProvider.get());
  }

  private GeofencePrefsModule_ProvideGeofenceTimestampSettingsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static GeofencePrefsModule_ProvideGeofenceTimestampSettingsFactory create(
      Provider<Context> contextProvider) {
    return new GeofencePrefsModule_ProvideGeofenceTimestampSettingsFactory(contextProvider);
  }

  public static Settings provideGeofenceTimestampSettings(Context context) {
    // Returns the same type as the geofence settings factory, so the two are told apart only by
    // which provider gets wired to which consumer.
    return Preconditions.checkNotNullFromProvides(GeofencePrefsModule.INSTANCE.provideGeofenceTimestampSettings(context));
  }
}
