package com.velteza.multipackagedelivery.di;

import com.velteza.multipackagedelivery.data.network.InventoryApi;

import gi.b_2;
import gi.e_2;
import gi.f_2;

import uk.y_2;

/**
 * Supplies InventoryApi for injection. Every get() takes a fresh value from retrofitProvider and
 * calls the module again, and this class keeps nothing.
 */
public final class NetworkModule_ProvideApiClientFactory implements b_2<InventoryApi> {
  private final NetworkModule module;

  private final f_2<y_2> retrofitProvider;

  private NetworkModule_ProvideApiClientFactory(NetworkModule module,
      f_2<y_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InventoryApi get() {
    return provideApiClient(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiClientFactory create(NetworkModule module,
      f_2<y_2> retrofitProvider) {
    return new NetworkModule_ProvideApiClientFactory(module, retrofitProvider);
  }

  /**
   * Static form for callers that already hold the module and client. The module's result goes
   * through e_2.e before it is returned.
   */
  public static InventoryApi provideApiClient(NetworkModule instance, y_2 retrofit) {
    return e_2.e(instance.provideApiClient(retrofit));
  }
}
