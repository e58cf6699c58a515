/*
 * Supplies CustomerApi objects by passing the Retrofit from retrofitProvider to
 * NetworkModule.provideCustomerApiClient. Nothing is resolved in create. Every get call fetches a
 * Retrofit and builds through the static method, so whether callers share one client depends on
 * the module.
 */
package com.velteza.multipackagedelivery.di;

import com.velteza.multipackagedelivery.data.network.CustomerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCustomerApiClientFactory implements Factory<CustomerApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideCustomerApiClientFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomerApi get() {
    return provideCustomerApiClient(module, retrofitProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain the factory; it captures both
   * arguments without calling either.
   */
  public static NetworkModule_ProvideCustomerApiClientFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCustomerApiClientFactory(module, retrofitProvider);
  }

  /**
   * Static form for callers that already hold both arguments. The module's result goes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static CustomerApi provideCustomerApiClient(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerApiClient(retrofit));
  }
}
