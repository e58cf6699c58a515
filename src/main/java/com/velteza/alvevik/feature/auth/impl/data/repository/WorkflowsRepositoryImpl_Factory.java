/*
 * Creates WorkflowsRepositoryImpl for Dagger from a workflows API, an AuthCredentialsProvider, a
 * MarketplaceFeaturesStorage and a WorkflowsStorage. create() holds the four providers unresolved.
 * Each get() resolves them in field order and forwards them to newInstance(), which calls the
 * constructor, so every call yields a separate repository.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.velteza.alvevik.feature.auth.impl.data.api.WorkflowsApi;
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsProvider;
import com.velteza.alvevik.feature.auth.impl.data.storage.MarketplaceFeaturesStorage;
import com.velteza.alvevik.feature.auth.impl.data.storage.WorkflowsStorage;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkflowsRepositoryImpl_Factory implements Factory<WorkflowsRepositoryImpl> {
  private final Provider<WorkflowsApi> apiProvider;

  private final Provider<AuthCredentialsProvider> credentialsProvider;

  /**
   * MarketplaceFeaturesRepositoryImpl_Factory injects the same storage type into
   * MarketplaceFeaturesRepositoryImpl. Whether both repositories see one storage object depends on
   * how that binding is scoped, not on either factory.
   */
  private final Provider<MarketplaceFeaturesStorage> marketplaceFeaturesStorageProvider;

  /**
   * Named storageProvider to match the other factories. It yields the WorkflowsStorage, which is
   * separate from the marketplace storage above.
   */
  private final Provider<WorkflowsStorage> storageProvider;

  private WorkflowsRepositoryImpl_Factory(Provider<WorkflowsApi> apiProvider,
      Provider<AuthCredentialsProvider> credentialsProvider,
      Provider<MarketplaceFeaturesStorage> marketplaceFeaturesStorageProvider,
      Provider<WorkflowsStorage> storageProvider) {
    this.apiProvider = apiProvider;
    this.credentialsProvider = credentialsProvider;
    this.marketplaceFeaturesStorageProvider = marketplaceFeaturesStorageProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public WorkflowsRepositoryImpl get() {
    return newInstance(apiProvider.get(), credentialsProvider.get(), marketplaceFeaturesStorageProvider.get(), storageProvider.get());
  }

  public static WorkflowsRepositoryImpl_Factory create(Provider<WorkflowsApi> apiProvider,
      Provider<AuthCredentialsProvider> credentialsProvider,
      Provider<MarketplaceFeaturesStorage> marketplaceFeaturesStorageProvider,
      Provider<WorkflowsStorage> storageProvider) {
    return new WorkflowsRepositoryImpl_Factory(apiProvider, credentialsProvider, marketplaceFeaturesStorageProvider, storageProvider);
  }

  public static WorkflowsRepositoryImpl newInstance(WorkflowsApi api,
      AuthCredentialsProvider credentialsProvider,
      MarketplaceFeaturesStorage marketplaceFeaturesStorage, WorkflowsStorage storage) {
    return new WorkflowsRepositoryImpl(api, credentialsProvider, marketplaceFeaturesStorage, storage);
  }
}
