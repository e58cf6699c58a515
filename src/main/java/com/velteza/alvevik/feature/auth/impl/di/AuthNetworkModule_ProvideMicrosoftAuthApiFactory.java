/*
 * Supplies a MicrosoftAuthApi made by AuthNetworkModule.provideMicrosoftAuthApi from an
 * OkHttpClient and a Gson. The constructor is private, so instances come only from create(), which
 * stores the two providers without resolving them.
 */
package com.velteza.alvevik.feature.auth.impl.di;

import com.google.gson.Gson;
import com.velteza.alvevik.feature.auth.impl.data.api.MicrosoftAuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class AuthNetworkModule_ProvideMicrosoftAuthApiFactory implements
    Factory<MicrosoftAuthApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private AuthNetworkModule_ProvideMicrosoftAuthApiFactory(Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MicrosoftAuthApi get() {
    // Both providers are queried on every call, so the returned API uses whatever client and Gson
    // the providers hand out at that moment.
    return provideMicrosoftAuthApi(clientProvider.get(), gsonProvider.get());
  }

  public static AuthNetworkModule_ProvideMicrosoftAuthApiFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new AuthNetworkModule_ProvideMicrosoftAuthApiFactory(clientProvider, gsonProvider);
  }

  public static MicrosoftAuthApi provideMicrosoftAuthApi(OkHttpClient client, Gson gson) {
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideMicrosoftAuthApi(client, gson));
  }
}
