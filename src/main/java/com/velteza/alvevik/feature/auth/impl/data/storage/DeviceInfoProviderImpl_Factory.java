package com.velteza.alvevik.feature.auth.impl.data.storage;

import android.content.Context;

import gi.b_2;
import gi.f_2;

public final class DeviceInfoProviderImpl_Factory implements b_2<DeviceInfoProviderImpl> {
  private final f_2<Context> contextProvider;

  private DeviceInfoProviderImpl_Factory(f_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfoProviderImpl get() {
    // Each get() asks the provider for a Context and builds a new DeviceInfoProviderImpl. This
    // factory holds no instance.
    return newInstance(contextProvider.get());
  }

  public static DeviceInfoProviderImpl_Factory create(f_2<Context> contextProvider) {
    return new DeviceInfoProviderImpl_Factory(contextProvider);
  }

  public static DeviceInfoProviderImpl newInstance(Context context) {
    return new DeviceInfoProviderImpl(context);
  }
}
