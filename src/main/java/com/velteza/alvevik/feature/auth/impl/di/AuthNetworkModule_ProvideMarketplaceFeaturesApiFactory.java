/*
 * Supplies a MarketplaceFeaturesApi built by AuthNetworkModule.provideMarketplaceFeaturesApi from
 * an OkHttpClient and a Gson. create() only stores the two providers; get() resolves them at call
 * time and routes through the static provide method, which also serves callers that already hold
 * both values.
 */
package com.velteza.alvevik.feature.auth.impl.di;

import com.google.gson.Gson;
import com.velteza.alvevik.feature.auth.impl.data.api.MarketplaceFeaturesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class AuthNetworkModule_ProvideMarketplaceFeaturesApiFactory implements
    Factory<MarketplaceFeaturesApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private AuthNetworkModule_ProvideMarketplaceFeaturesApiFactory(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MarketplaceFeaturesApi get() {
    return provideMarketplaceFeaturesApi(clientProvider.get(), gsonProvider.get());
  }

  public static AuthNetworkModule_ProvideMarketplaceFeaturesApiFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new AuthNetworkModule_ProvideMarketplaceFeaturesApiFactory(clientProvider, gsonProvider);
  }

  public static MarketplaceFeaturesApi provideMarketplaceFeaturesApi(OkHttpClient client,
      Gson gson) {
    // Throws NullPointerException if the module returns null, keeping the non-null contract of
    // this binding that injected fields rely on.
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideMarketplaceFeaturesApi(client, gson));
  }
}
