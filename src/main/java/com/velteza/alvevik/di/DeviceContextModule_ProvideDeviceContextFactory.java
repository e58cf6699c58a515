/*
 * Provides DeviceContextProvider from DeviceContextModule.INSTANCE with no inputs, so create()
 * hands back one shared factory and each get() calls the module method again.
 */
package com.velteza.alvevik.di;

import com.velteza.alvevik.core.network.interceptor.DeviceContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
public final class DeviceContextModule_ProvideDeviceContextFactory implements Factory<DeviceContextProvider> {
  @Override
  public DeviceContextProvider get() {
    return provideDeviceContext();
  }

  public static DeviceContextModule_ProvideDeviceContextFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceContextProvider provideDeviceContext() {
    // Null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DeviceContextModule.INSTANCE.provideDeviceContext());
  }

  /**
   * INSTANCE is built once, when create() first loads this holder.
   */
  private static final class InstanceHolder {
    static final DeviceContextModule_ProvideDeviceContextFactory INSTANCE = new DeviceContextModule_ProvideDeviceContextFactory();
  }
}
