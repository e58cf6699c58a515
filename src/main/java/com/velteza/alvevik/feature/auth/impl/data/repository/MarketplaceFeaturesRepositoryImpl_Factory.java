/*
 * Supplies MarketplaceFeaturesRepositoryImpl instances to Dagger. The three providers are fixed
 * when create() runs. Each get() resolves them in declaration order and forwards the results to
 * newInstance(), so every call returns a new repository. That repository receives whatever API,
 * credentials and storage objects the providers yield at that moment.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.velteza.alvevik.feature.auth.impl.data.api.MarketplaceFeaturesApi;
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsProvider;
import com.velteza.alvevik.feature.auth.impl.data.storage.MarketplaceFeaturesStorage;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MarketplaceFeaturesRepositoryImpl_Factory implements Factory<MarketplaceFeaturesRepositoryImpl> {
  private final Provider<MarketplaceFeaturesApi> apiProvider;

  private final Provider<AuthCredentialsProvider> credentialsProvider;

  private final Provider<MarketplaceFeaturesStorage> storageProvider;

  /**
   * Private, so instances come only from create(), which takes the same three providers in the
   * same order.
   */
  private MarketplaceFeaturesRepositoryImpl_Factory(Provider<MarketplaceFeaturesApi> apiProvider,
      Provider<AuthCredentialsProvider> credentialsProvider,
      Provider<MarketplaceFeaturesStorage> storageProvider) {
    this.apiProvider = apiProvider;
    this.credentialsProvider = credentialsProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public MarketplaceFeaturesRepositoryImpl get() {
    return newInstance(apiProvider.get(), credentialsProvider.get(), storageProvider.get());
  }

  public static MarketplaceFeaturesRepositoryImpl_Factory create(
      Provider<MarketplaceFeaturesApi> apiProvider,
      Provider<AuthCredentialsProvider> credentialsProvider,
      Provider<MarketplaceFeaturesStorage> storageProvider) {
    return new MarketplaceFeaturesRepositoryImpl_Factory(apiProvider, credentialsProvider, storageProvider);
  }

  /**
   * Static, so a caller that already holds the dependencies can skip the providers. The parameter
   * order must match the repository constructor, because the arguments are passed positionally.
   */
  public static MarketplaceFeaturesRepositoryImpl newInstance(MarketplaceFeaturesApi api,
      AuthCredentialsProvider credentialsProvider, MarketplaceFeaturesStorage storage) {
    return new MarketplaceFeaturesRepositoryImpl(api, credentialsProvider, storage);
  }
}
