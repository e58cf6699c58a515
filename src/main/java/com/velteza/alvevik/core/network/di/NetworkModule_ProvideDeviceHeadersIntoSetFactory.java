/*
 * Wraps NetworkModule.provideDeviceHeadersIntoSet as a Factory: the module method receives an
 * already built Interceptor and returns the Interceptor to hand out. The input is pulled from
 * interceptorProvider on each get, and the module's return value, not the input, is what callers
 * receive.
 */
package com.velteza.alvevik.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideDeviceHeadersIntoSetFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  /**
   * Resolved only inside get, so the wrapped interceptor is not built until a value is requested.
   */
  private final Provider<Interceptor> interceptorProvider;

  @Override
  public Interceptor get() {
    return provideDeviceHeadersIntoSet(module, interceptorProvider.get());
  }

  private NetworkModule_ProvideDeviceHeadersIntoSetFactory(NetworkModule module,
      Provider<Interceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  public static NetworkModule_ProvideDeviceHeadersIntoSetFactory create(NetworkModule module,
      Provider<Interceptor> interceptorProvider) {
    return new NetworkModule_ProvideDeviceHeadersIntoSetFactory(module, interceptorProvider);
  }

  public static Interceptor provideDeviceHeadersIntoSet(NetworkModule module,
      Interceptor interceptor) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideDeviceHeadersIntoSet(interceptor));
  }
}
