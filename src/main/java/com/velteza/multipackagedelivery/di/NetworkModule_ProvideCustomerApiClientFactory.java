package com.velteza.multipackagedelivery.di;

import com.velteza.multipackagedelivery.data.network.CustomerApi;

import gi.b_2;
import gi.e_2;
import gi.f_2;

import uk.y_2;

/**
 * Supplies CustomerApi for injection. Every get() takes a fresh value from retrofitProvider and
 * asks the module again, and this class caches nothing.
 */
public final class NetworkModule_ProvideCustomerApiClientFactory implements b_2<CustomerApi> {
  private final NetworkModule module;

  private final f_2<y_2> retrofitProvider;

  private NetworkModule_ProvideCustomerApiClientFactory(NetworkModule module,
      f_2<y_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomerApi get() {
    return provideCustomerApiClient(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideCustomerApiClientFactory create(NetworkModule module,
      f_2<y_2> retrofitProvider) {
    return new NetworkModule_ProvideCustomerApiClientFactory(module, retrofitProvider);
  }

  /**
   * Static form for callers that already hold both arguments. The module's result goes through
   * e_2.e before it is returned.
   */
  public static CustomerApi provideCustomerApiClient(NetworkModule instance, y_2 retrofit) {
    return e_2.e(instance.provideCustomerApiClient(retrofit));
  }
}
