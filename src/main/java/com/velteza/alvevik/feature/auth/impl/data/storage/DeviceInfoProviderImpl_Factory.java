/*
 * Supplies DeviceInfoProviderImpl objects for Dagger from a Context provider. get resolves the
 * Context and passes it to newInstance, which calls the constructor.
 */
package com.velteza.alvevik.feature.auth.impl.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceInfoProviderImpl_Factory implements Factory<DeviceInfoProviderImpl> {
  private final Provider<Context> contextProvider;

  private DeviceInfoProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfoProviderImpl get() {
    // No caching happens here, so each call constructs a separate DeviceInfoProviderImpl.
    return newInstance(contextProvider.get());
  }

  public static DeviceInfoProviderImpl_Factory create(Provider<Context> contextProvider) {
    return new DeviceInfoProviderImpl_Factory(contextProvider);
  }

  public static DeviceInfoProviderImpl newInstance(Context context) {
    return new DeviceInfoProviderImpl(context);
  }
}
