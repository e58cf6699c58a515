/*
 * Supplies InventoryApi objects by asking NetworkModule to build one from the Retrofit instance
 * that retrofitProvider yields. create only stores the module and the provider and resolves
 * nothing. Each get call then fetches a Retrofit and delegates to the static provideApiClient.
 */
package com.velteza.multipackagedelivery.di;

import com.velteza.multipackagedelivery.data.network.InventoryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiClientFactory implements Factory<InventoryApi> {
  private final NetworkModule module;

  /**
   * Read only inside get, once per call, so the Retrofit instance is fetched at that point rather
   * than when the factory is built.
   */
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideApiClientFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InventoryApi get() {
    return provideApiClient(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiClientFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiClientFactory(module, retrofitProvider);
  }

  /**
   * Static form for callers that already hold the module and client. The module's result goes
   * through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static InventoryApi provideApiClient(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiClient(retrofit));
  }
}
