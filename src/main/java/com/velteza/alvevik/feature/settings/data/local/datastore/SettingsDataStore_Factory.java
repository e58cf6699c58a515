package com.velteza.alvevik.feature.settings.data.local.datastore;

import android.content.Context;

import gi.b_2;
import gi.f_2;

public final class SettingsDataStore_Factory implements b_2<SettingsDataStore> {
  private final f_2<Context> contextProvider;

  private SettingsDataStore_Factory(f_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsDataStore get() {
    // Each get() builds a new SettingsDataStore around the Context current at that call; this
    // factory keeps no instance.
    return newInstance(contextProvider.get());
  }

  public static SettingsDataStore_Factory create(f_2<Context> contextProvider) {
    return new SettingsDataStore_Factory(contextProvider);
  }

  public static SettingsDataStore newInstance(Context context) {
    return new SettingsDataStore(context);
  }
}
