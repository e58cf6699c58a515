/*
 * Supplies the LabelCodesApi client to Dagger. Each get call takes a Retrofit from the stored
 * provider, calls provideCodesApiClient on the held NetworkModule instance, and throws if the
 * result is null.
 */
package com.velteza.deliverytask.di;

import com.velteza.deliverytask.data.network.LabelCodesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCodesApiClientFactory implements Factory<LabelCodesApi> {
  /**
   * Needed because provideCodesApiClient is an instance method of NetworkModule; whoever calls
   * create supplies this module.
   */
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideCodesApiClientFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LabelCodesApi get() {
    // A new call into the module happens on each get; any reuse of the client comes from scoping
    // elsewhere, not from this factory.
    return provideCodesApiClient(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideCodesApiClientFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCodesApiClientFactory(module, retrofitProvider);
  }

  public static LabelCodesApi provideCodesApiClient(NetworkModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws instead of passing on a null client.
    return Preconditions.checkNotNullFromProvides(instance.provideCodesApiClient(retrofit));
  }
}
