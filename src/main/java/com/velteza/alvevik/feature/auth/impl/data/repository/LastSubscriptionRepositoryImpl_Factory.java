/*
 * Builds LastSubscriptionRepositoryImpl objects for Dagger. create() keeps three providers. Each
 * get() pulls one API, one Gson and one credentials provider from them and passes them to
 * newInstance(), which calls the constructor. The factory keeps no reference to what it builds, so
 * every get() returns a new repository.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.google.gson.Gson;
import com.velteza.alvevik.feature.auth.impl.data.api.LastSubscriptionApi;
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LastSubscriptionRepositoryImpl_Factory implements Factory<LastSubscriptionRepositoryImpl> {
  private final Provider<LastSubscriptionApi> apiProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AuthCredentialsProvider> credentialsProvider;

  private LastSubscriptionRepositoryImpl_Factory(Provider<LastSubscriptionApi> apiProvider,
      Provider<Gson> gsonProvider, Provider<AuthCredentialsProvider> credentialsProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
    this.credentialsProvider = credentialsProvider;
  }

  @Override
  public LastSubscriptionRepositoryImpl get() {
    // Java evaluates the arguments left to right, so apiProvider is queried before gsonProvider
    // and credentialsProvider. Whether those calls return shared or fresh objects depends on the
    // bindings behind the providers, not on this factory.
    return newInstance(apiProvider.get(), gsonProvider.get(), credentialsProvider.get());
  }

  public static LastSubscriptionRepositoryImpl_Factory create(
      Provider<LastSubscriptionApi> apiProvider, Provider<Gson> gsonProvider,
      Provider<AuthCredentialsProvider> credentialsProvider) {
    return new LastSubscriptionRepositoryImpl_Factory(apiProvider, gsonProvider, credentialsProvider);
  }

  public static LastSubscriptionRepositoryImpl newInstance(LastSubscriptionApi api, Gson gson,
      AuthCredentialsProvider credentialsProvider) {
    return new LastSubscriptionRepositoryImpl(api, gson, credentialsProvider);
  }
}
