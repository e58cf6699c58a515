/*
 * Supplies SettingsApiErrorParser objects to the Dagger graph; each get() pulls a Gson from its
 * Provider and passes it to newInstance, so every call yields a new parser built around that Gson.
 */
package com.velteza.alvevik.feature.settings.data.network;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsApiErrorParser_Factory implements Factory<SettingsApiErrorParser> {
  private final Provider<Gson> gsonProvider;

  private SettingsApiErrorParser_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SettingsApiErrorParser get() {
    // The Gson is resolved on each call; this factory does not keep it.
    return newInstance(gsonProvider.get());
  }

  public static SettingsApiErrorParser_Factory create(Provider<Gson> gsonProvider) {
    return new SettingsApiErrorParser_Factory(gsonProvider);
  }

  public static SettingsApiErrorParser newInstance(Gson gson) {
    return new SettingsApiErrorParser(gson);
  }
}
