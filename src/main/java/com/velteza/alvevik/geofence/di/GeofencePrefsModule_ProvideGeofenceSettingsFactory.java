/*
 * Dagger factory that turns a Context provider into the geofence Settings instance by calling the
 * module's provideGeofenceSettings.
 */
package com.velteza.alvevik.geofence.di;

import android.content.Context;

import com.velteza.alvevik.utils.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GeofencePrefsModule_ProvideGeofenceSettingsFactory implements Factory<Settings> {
  private final Provider<Context> contextProvider;

  @Override
  public Settings get() {
    // A Context is fetched from the provider on every get, and the module builds the result from
    // it.
    return provideGeofenceSettings(contextProvider.get());
  }

  private GeofencePrefsModule_ProvideGeofenceSettingsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static GeofencePrefsModule_ProvideGeofenceSettingsFactory create(
      Provider<Context> contextProvider) {
    return new GeofencePrefsModule_ProvideGeofenceSettingsFactory(contextProvider);
  }

  public static Settings provideGeofenceSettings(Context context) {
    // A null result from the module throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(GeofencePrefsModule.INSTANCE.provideGeofenceSettings(context));
  }
}
