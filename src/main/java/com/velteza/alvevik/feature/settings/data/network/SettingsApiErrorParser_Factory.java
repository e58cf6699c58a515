package com.velteza.alvevik.feature.settings.data.network;

import com.google.gson.Gson;

import gi.b_2;
import gi.f_2;

public final class SettingsApiErrorParser_Factory implements b_2<SettingsApiErrorParser> {
  private final f_2<Gson> gsonProvider;

  private SettingsApiErrorParser_Factory(f_2<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SettingsApiErrorParser get() {
    // No parser is kept here; each get() builds a new one around whatever Gson gsonProvider
    // returns at that moment.
    return newInstance(gsonProvider.get());
  }

  public static SettingsApiErrorParser_Factory create(f_2<Gson> gsonProvider) {
    return new SettingsApiErrorParser_Factory(gsonProvider);
  }

  public static SettingsApiErrorParser newInstance(Gson gson) {
    return new SettingsApiErrorParser(gson);
  }
}
