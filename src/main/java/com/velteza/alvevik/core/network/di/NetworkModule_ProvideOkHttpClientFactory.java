/*
 * Adapts NetworkModule.provideOkHttpClient into a Factory of OkHttpClient built from two sets of
 * Interceptor, one from interceptorsProvider and one from observersProvider. Both sets are
 * resolved on every get, in that order, and passed to the module, so the client receives whatever
 * the providers return at that moment.
 */
package com.velteza.alvevik.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Set<Interceptor>> interceptorsProvider;

  /**
   * Both provider fields share the type Provider<Set<Interceptor>>, so only the parameter position
   * in create decides which set becomes interceptors and which becomes observers; swapping them at
   * the call site still compiles.
   */
  private final Provider<Set<Interceptor>> observersProvider;

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, interceptorsProvider.get(), observersProvider.get());
  }

  private NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      Provider<Set<Interceptor>> interceptorsProvider,
      Provider<Set<Interceptor>> observersProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
    this.observersProvider = observersProvider;
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<Set<Interceptor>> interceptorsProvider,
      Provider<Set<Interceptor>> observersProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, interceptorsProvider, observersProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule module,
      Set<Interceptor> interceptors, Set<Interceptor> observers) {
    // checkNotNullFromProvides rejects a null client with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient(interceptors, observers));
  }
}
