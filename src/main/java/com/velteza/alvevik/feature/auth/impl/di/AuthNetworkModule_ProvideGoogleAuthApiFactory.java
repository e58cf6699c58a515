/*
 * Supplies a GoogleAuthApi to the dependency graph: create() wraps providers for an OkHttpClient
 * and a Gson, and every get() pulls a value from each and forwards them to
 * AuthNetworkModule.provideGoogleAuthApi. No result is cached here, so any reuse of one instance
 * depends on how the caller wraps this factory.
 */
package com.velteza.alvevik.feature.auth.impl.di;

import com.google.gson.Gson;
import com.velteza.alvevik.feature.auth.impl.data.api.GoogleAuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class AuthNetworkModule_ProvideGoogleAuthApiFactory implements Factory<GoogleAuthApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private AuthNetworkModule_ProvideGoogleAuthApiFactory(Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GoogleAuthApi get() {
    return provideGoogleAuthApi(clientProvider.get(), gsonProvider.get());
  }

  public static AuthNetworkModule_ProvideGoogleAuthApiFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new AuthNetworkModule_ProvideGoogleAuthApiFactory(clientProvider, gsonProvider);
  }

  public static GoogleAuthApi provideGoogleAuthApi(OkHttpClient client, Gson gson) {
    // Wraps the module call in a null check that throws NullPointerException, so a missing API
    // object fails at injection time rather than at first use.
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideGoogleAuthApi(client, gson));
  }
}
