package com.velteza.legacynotes.di;

import com.velteza.legacynotes.data.network.LegacyNotesNetworkApi;

import gi.b_2;
import gi.e_2;
import gi.f_2;

import uk.y_2;

/**
 * Builds LegacyNotesNetworkApi from the y_2 provider through the stored NetworkModule instance.
 */
public final class NetworkModule_ProvideLegacyNotesApiClientFactory implements b_2<LegacyNotesNetworkApi> {
  private final NetworkModule module;

  private final f_2<y_2> retrofitProvider;

  private NetworkModule_ProvideLegacyNotesApiClientFactory(NetworkModule module,
      f_2<y_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LegacyNotesNetworkApi get() {
    // The y_2 provider is asked on every call. This factory keeps no client between calls.
    return provideLegacyNotesApiClient(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideLegacyNotesApiClientFactory create(NetworkModule module,
      f_2<y_2> retrofitProvider) {
    return new NetworkModule_ProvideLegacyNotesApiClientFactory(module, retrofitProvider);
  }

  /**
   * The module's result passes through e_2.e before it is returned.
   */
  public static LegacyNotesNetworkApi provideLegacyNotesApiClient(NetworkModule instance,
      y_2 retrofit) {
    return e_2.e(instance.provideLegacyNotesApiClient(retrofit));
  }
}
