/*
 * Adapts NetworkModule.provideDeviceHeadersInterceptor into an Interceptor Factory that needs two
 * inputs: a DeviceContextProvider and a set of host strings. get resolves both providers in that
 * order and passes them with the captured module to the static method, whose result is
 * null-checked before it is returned.
 */
package com.velteza.alvevik.core.network.di;

import com.velteza.alvevik.core.network.interceptor.DeviceContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideDeviceHeadersInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  /**
   * Despite its name, this field is a Dagger Provider wrapping the DeviceContextProvider, so get
   * must call get on it to reach the object the module receives.
   */
  private final Provider<DeviceContextProvider> deviceContextProvider;

  /**
   * Same type as the host set taken by the credential interceptor factory; which binding fills it
   * is decided where create is called.
   */
  private final Provider<Set<String>> hostsProvider;

  @Override
  public Interceptor get() {
    return provideDeviceHeadersInterceptor(module, deviceContextProvider.get(), hostsProvider.get());
  }

  private NetworkModule_ProvideDeviceHeadersInterceptorFactory(NetworkModule module,
      Provider<DeviceContextProvider> deviceContextProvider, Provider<Set<String>> hostsProvider) {
    this.module = module;
    this.deviceContextProvider = deviceContextProvider;
    this.hostsProvider = hostsProvider;
  }

  public static NetworkModule_ProvideDeviceHeadersInterceptorFactory create(NetworkModule module,
      Provider<DeviceContextProvider> deviceContextProvider, Provider<Set<String>> hostsProvider) {
    return new NetworkModule_ProvideDeviceHeadersInterceptorFactory(module, deviceContextProvider, hostsProvider);
  }

  public static Interceptor provideDeviceHeadersInterceptor(NetworkModule module,
      DeviceContextProvider deviceContextProvider, Set<String> hosts) {
    // A null from the module is rejected with a NullPointerException instead of being passed on.
    return Preconditions.checkNotNullFromProvides(module.provideDeviceHeadersInterceptor(deviceContextProvider, hosts));
  }
}
