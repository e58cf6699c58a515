/*
 * Supplies SettingsDataStore objects to the Dagger graph; each get() reads the stored Context
 * Provider and passes the result to newInstance, which constructs a new SettingsDataStore on every
 * call.
 */
package com.velteza.alvevik.feature.settings.data.local.datastore;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsDataStore_Factory implements Factory<SettingsDataStore> {
  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only from create().
   */
  private SettingsDataStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsDataStore get() {
    return newInstance(contextProvider.get());
  }

  public static SettingsDataStore_Factory create(Provider<Context> contextProvider) {
    return new SettingsDataStore_Factory(contextProvider);
  }

  public static SettingsDataStore newInstance(Context context) {
    return new SettingsDataStore(context);
  }
}
