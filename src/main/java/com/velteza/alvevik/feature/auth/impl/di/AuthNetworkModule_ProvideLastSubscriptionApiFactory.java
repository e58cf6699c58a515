/*
 * Supplies a LastSubscriptionApi by resolving an OkHttpClient and a Gson from the providers passed
 * to create() and handing them to AuthNetworkModule.provideLastSubscriptionApi. Both providers are
 * held in final fields and read only inside get(), so constructing the factory builds neither the
 * client nor the Gson.
 */
package com.velteza.alvevik.feature.auth.impl.di;

import com.google.gson.Gson;
import com.velteza.alvevik.feature.auth.impl.data.api.LastSubscriptionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class AuthNetworkModule_ProvideLastSubscriptionApiFactory implements
    Factory<LastSubscriptionApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private AuthNetworkModule_ProvideLastSubscriptionApiFactory(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LastSubscriptionApi get() {
    // Each call resolves both dependencies again and asks the module for the API object anew;
    // nothing is memoized in this class.
    return provideLastSubscriptionApi(clientProvider.get(), gsonProvider.get());
  }

  public static AuthNetworkModule_ProvideLastSubscriptionApiFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new AuthNetworkModule_ProvideLastSubscriptionApiFactory(clientProvider, gsonProvider);
  }

  public static LastSubscriptionApi provideLastSubscriptionApi(OkHttpClient client, Gson gson) {
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideLastSubscriptionApi(client, gson));
  }
}
