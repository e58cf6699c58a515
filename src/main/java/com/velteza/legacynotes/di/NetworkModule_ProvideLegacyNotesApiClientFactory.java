package com.velteza.legacynotes.di;

import com.velteza.legacynotes.data.network.LegacyNotesNetworkApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Builds LegacyNotesNetworkApi from the Retrofit provider through the stored NetworkModule instance.
 */
public final class NetworkModule_ProvideLegacyNotesApiClientFactory implements Factory<LegacyNotesNetworkApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideLegacyNotesApiClientFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LegacyNotesNetworkApi get() {
    // The Retrofit provider is asked on every call. This factory keeps no client between calls.
    return provideLegacyNotesApiClient(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideLegacyNotesApiClientFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideLegacyNotesApiClientFactory(module, retrofitProvider);
  }

  /**
   * The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static LegacyNotesNetworkApi provideLegacyNotesApiClient(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideLegacyNotesApiClient(retrofit));
  }
}
