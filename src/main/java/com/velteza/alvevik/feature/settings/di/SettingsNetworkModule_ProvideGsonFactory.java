/*
 * Supplies the Gson object from SettingsNetworkModule; because it needs no inputs, create() always
 * returns one shared factory held in InstanceHolder.
 */
package com.velteza.alvevik.feature.settings.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsNetworkModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static SettingsNetworkModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    // A null from the module's provideGson makes checkNotNullFromProvides throw instead of
    // returning null.
    return Preconditions.checkNotNullFromProvides(SettingsNetworkModule.INSTANCE.provideGson());
  }

  private static final class InstanceHolder {
    static final SettingsNetworkModule_ProvideGsonFactory INSTANCE = new SettingsNetworkModule_ProvideGsonFactory();
  }
}
