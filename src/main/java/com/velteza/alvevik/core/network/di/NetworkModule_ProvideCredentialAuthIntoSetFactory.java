/*
 * Wraps NetworkModule.provideCredentialAuthIntoSet as a Factory: the module method takes an
 * already built Interceptor and returns the Interceptor to hand out. The input comes from
 * interceptorProvider on each get, and the module's result, not the input itself, is what get
 * returns.
 */
package com.velteza.alvevik.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideCredentialAuthIntoSetFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  /**
   * Resolved lazily inside get, so the input interceptor is not built until this factory is first
   * asked for a value.
   */
  private final Provider<Interceptor> interceptorProvider;

  @Override
  public Interceptor get() {
    return provideCredentialAuthIntoSet(module, interceptorProvider.get());
  }

  private NetworkModule_ProvideCredentialAuthIntoSetFactory(NetworkModule module,
      Provider<Interceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  public static NetworkModule_ProvideCredentialAuthIntoSetFactory create(NetworkModule module,
      Provider<Interceptor> interceptorProvider) {
    return new NetworkModule_ProvideCredentialAuthIntoSetFactory(module, interceptorProvider);
  }

  public static Interceptor provideCredentialAuthIntoSet(NetworkModule module,
      Interceptor interceptor) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideCredentialAuthIntoSet(interceptor));
  }
}
