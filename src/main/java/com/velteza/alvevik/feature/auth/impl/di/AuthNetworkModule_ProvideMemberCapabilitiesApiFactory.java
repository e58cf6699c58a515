/*
 * Supplies a MemberCapabilitiesApi to injection sites. The factory holds providers for an
 * OkHttpClient and a Gson, resolves both on each get(), and passes them to
 * AuthNetworkModule.provideMemberCapabilitiesApi; since the module is reached through its INSTANCE
 * singleton, no module object has to be created or passed in.
 */
package com.velteza.alvevik.feature.auth.impl.di;

import com.google.gson.Gson;
import com.velteza.alvevik.feature.auth.impl.data.api.MemberCapabilitiesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class AuthNetworkModule_ProvideMemberCapabilitiesApiFactory implements
    Factory<MemberCapabilitiesApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private AuthNetworkModule_ProvideMemberCapabilitiesApiFactory(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MemberCapabilitiesApi get() {
    return provideMemberCapabilitiesApi(clientProvider.get(), gsonProvider.get());
  }

  public static AuthNetworkModule_ProvideMemberCapabilitiesApiFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new AuthNetworkModule_ProvideMemberCapabilitiesApiFactory(clientProvider, gsonProvider);
  }

  public static MemberCapabilitiesApi provideMemberCapabilitiesApi(OkHttpClient client, Gson gson) {
    // A null return from the module is turned into a NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideMemberCapabilitiesApi(client, gson));
  }
}
