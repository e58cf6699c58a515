/*
 * Builds AppConfigRepositoryImpl from two providers kept since create: one for AppConfigApi and
 * one for an AppConfigRepository that is passed in as the store. get pulls one value from each,
 * api first, and passes both to newInstance in that same order.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.velteza.alvevik.feature.auth.api.config.AppConfigRepository;
import com.velteza.alvevik.feature.auth.impl.data.api.AppConfigApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppConfigRepositoryImpl_Factory implements Factory<AppConfigRepositoryImpl> {
  private final Provider<AppConfigApi> apiProvider;

  private final Provider<AppConfigRepository> appConfigStoreProvider;

  private AppConfigRepositoryImpl_Factory(Provider<AppConfigApi> apiProvider,
      Provider<AppConfigRepository> appConfigStoreProvider) {
    this.apiProvider = apiProvider;
    this.appConfigStoreProvider = appConfigStoreProvider;
  }

  @Override
  public AppConfigRepositoryImpl get() {
    return newInstance(apiProvider.get(), appConfigStoreProvider.get());
  }

  public static AppConfigRepositoryImpl_Factory create(Provider<AppConfigApi> apiProvider,
      Provider<AppConfigRepository> appConfigStoreProvider) {
    return new AppConfigRepositoryImpl_Factory(apiProvider, appConfigStoreProvider);
  }

  /**
   * Runs the constructor on every call, so two get calls return two distinct repository objects
   * even when both providers hand back the same values.
   */
  public static AppConfigRepositoryImpl newInstance(AppConfigApi api,
      AppConfigRepository appConfigStore) {
    return new AppConfigRepositoryImpl(api, appConfigStore);
  }
}
