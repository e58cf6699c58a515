/*
 * Supplies a PasswordAuthApi by forwarding an OkHttpClient and a Gson, each taken from its
 * provider when get() runs, to AuthNetworkModule.providePasswordAuthApi. The static
 * providePasswordAuthApi method holds the actual call, so the provider path and direct callers
 * share the same null check.
 */
package com.velteza.alvevik.feature.auth.impl.di;

import com.google.gson.Gson;
import com.velteza.alvevik.feature.auth.impl.data.api.PasswordAuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class AuthNetworkModule_ProvidePasswordAuthApiFactory implements
    Factory<PasswordAuthApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private AuthNetworkModule_ProvidePasswordAuthApiFactory(Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PasswordAuthApi get() {
    return providePasswordAuthApi(clientProvider.get(), gsonProvider.get());
  }

  public static AuthNetworkModule_ProvidePasswordAuthApiFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new AuthNetworkModule_ProvidePasswordAuthApiFactory(clientProvider, gsonProvider);
  }

  public static PasswordAuthApi providePasswordAuthApi(OkHttpClient client, Gson gson) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException rather than
    // passing the null on.
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.providePasswordAuthApi(client, gson));
  }
}
