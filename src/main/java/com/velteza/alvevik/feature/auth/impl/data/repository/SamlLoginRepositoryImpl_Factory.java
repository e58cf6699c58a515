/*
 * Dagger factory for SamlLoginRepositoryImpl, whose only dependency is a SamlLoginApi. Each get()
 * asks apiProvider for the API and constructs a new repository around it.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.velteza.alvevik.feature.auth.impl.data.api.SamlLoginApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SamlLoginRepositoryImpl_Factory implements Factory<SamlLoginRepositoryImpl> {
  private final Provider<SamlLoginApi> apiProvider;

  private SamlLoginRepositoryImpl_Factory(Provider<SamlLoginApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SamlLoginRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static SamlLoginRepositoryImpl_Factory create(Provider<SamlLoginApi> apiProvider) {
    return new SamlLoginRepositoryImpl_Factory(apiProvider);
  }

  /**
   * Can be called directly with an existing API instance, bypassing the provider.
   */
  public static SamlLoginRepositoryImpl newInstance(SamlLoginApi api) {
    return new SamlLoginRepositoryImpl(api);
  }
}
