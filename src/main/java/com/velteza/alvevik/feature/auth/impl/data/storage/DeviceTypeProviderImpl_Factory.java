/*
 * Produces DeviceTypeProviderImpl objects for Dagger from a Context provider. The Context is
 * resolved in get and handed to newInstance, which runs the constructor.
 */
package com.velteza.alvevik.feature.auth.impl.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceTypeProviderImpl_Factory implements Factory<DeviceTypeProviderImpl> {
  private final Provider<Context> contextProvider;

  private DeviceTypeProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceTypeProviderImpl get() {
    // Each call resolves the Context again and returns a new DeviceTypeProviderImpl.
    return newInstance(contextProvider.get());
  }

  public static DeviceTypeProviderImpl_Factory create(Provider<Context> contextProvider) {
    return new DeviceTypeProviderImpl_Factory(contextProvider);
  }

  public static DeviceTypeProviderImpl newInstance(Context context) {
    return new DeviceTypeProviderImpl(context);
  }
}
