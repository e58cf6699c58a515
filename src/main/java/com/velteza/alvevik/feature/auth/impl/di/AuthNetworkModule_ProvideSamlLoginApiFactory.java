/*
 * Supplies a SamlLoginApi from AuthNetworkModule.provideSamlLoginApi, which needs only a Gson;
 * unlike the factories that also take an OkHttpClient, no HTTP client is injected here.
 */
package com.velteza.alvevik.feature.auth.impl.di;

import com.google.gson.Gson;
import com.velteza.alvevik.feature.auth.impl.data.api.SamlLoginApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AuthNetworkModule_ProvideSamlLoginApiFactory implements Factory<SamlLoginApi> {
  private final Provider<Gson> gsonProvider;

  private AuthNetworkModule_ProvideSamlLoginApiFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SamlLoginApi get() {
    return provideSamlLoginApi(gsonProvider.get());
  }

  public static AuthNetworkModule_ProvideSamlLoginApiFactory create(Provider<Gson> gsonProvider) {
    return new AuthNetworkModule_ProvideSamlLoginApiFactory(gsonProvider);
  }

  public static SamlLoginApi provideSamlLoginApi(Gson gson) {
    // The Gson is resolved on each get() call, and a null module result raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideSamlLoginApi(gson));
  }
}
