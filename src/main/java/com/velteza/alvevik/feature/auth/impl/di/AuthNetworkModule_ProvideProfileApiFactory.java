/*
 * Supplies a ProfileApi to the dependency graph from an OkHttpClient and a Gson. create() records
 * the two providers, get() resolves them on demand, and provideProfileApi passes them to
 * AuthNetworkModule.provideProfileApi and rejects a null result with a NullPointerException.
 */
package com.velteza.alvevik.feature.auth.impl.di;

import com.google.gson.Gson;
import com.velteza.alvevik.feature.auth.impl.data.api.ProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class AuthNetworkModule_ProvideProfileApiFactory implements Factory<ProfileApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private AuthNetworkModule_ProvideProfileApiFactory(Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ProfileApi get() {
    // Nothing is cached, so two get() calls mean two lookups on each provider and two separate
    // module calls.
    return provideProfileApi(clientProvider.get(), gsonProvider.get());
  }

  public static AuthNetworkModule_ProvideProfileApiFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new AuthNetworkModule_ProvideProfileApiFactory(clientProvider, gsonProvider);
  }

  public static ProfileApi provideProfileApi(OkHttpClient client, Gson gson) {
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideProfileApi(client, gson));
  }
}
