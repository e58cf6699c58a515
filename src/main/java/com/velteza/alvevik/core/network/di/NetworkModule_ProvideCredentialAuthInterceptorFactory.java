/*
 * Adapts NetworkModule.provideCredentialAuthInterceptor into a Factory of OkHttp Interceptor that
 * depends on a set of host strings. Each get reads the host set from hostsProvider and passes it
 * with the captured module to the static provider method, so a new interceptor is requested per
 * call unless the caller scopes this factory.
 */
package com.velteza.alvevik.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideCredentialAuthInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  /**
   * Resolved on each get rather than at construction, so the set is read only when an interceptor
   * is requested.
   */
  private final Provider<Set<String>> hostsProvider;

  @Override
  public Interceptor get() {
    return provideCredentialAuthInterceptor(module, hostsProvider.get());
  }

  private NetworkModule_ProvideCredentialAuthInterceptorFactory(NetworkModule module,
      Provider<Set<String>> hostsProvider) {
    this.module = module;
    this.hostsProvider = hostsProvider;
  }

  public static NetworkModule_ProvideCredentialAuthInterceptorFactory create(NetworkModule module,
      Provider<Set<String>> hostsProvider) {
    return new NetworkModule_ProvideCredentialAuthInterceptorFactory(module, hostsProvider);
  }

  public static Interceptor provideCredentialAuthInterceptor(NetworkModule module, Set<String> hosts) {
    // A null from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideCredentialAuthInterceptor(hosts));
  }
}
