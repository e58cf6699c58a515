package com.velteza.alvevik.feature.auth.impl.data.storage;

import android.content.Context;

import gi.b_2;
import gi.f_2;

public final class DeviceTypeProviderImpl_Factory implements b_2<DeviceTypeProviderImpl> {
  private final f_2<Context> contextProvider;

  private DeviceTypeProviderImpl_Factory(f_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceTypeProviderImpl get() {
    // Each get() asks the provider for a Context and builds a new DeviceTypeProviderImpl. This
    // factory holds no instance.
    return newInstance(contextProvider.get());
  }

  public static DeviceTypeProviderImpl_Factory create(f_2<Context> contextProvider) {
    return new DeviceTypeProviderImpl_Factory(contextProvider);
  }

  public static DeviceTypeProviderImpl newInstance(Context context) {
    return new DeviceTypeProviderImpl(context);
  }
}
