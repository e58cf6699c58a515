/*
 * Supplies a SendPasswordResetCodeApi by passing an OkHttpClient and a Gson to
 * AuthNetworkModule.provideSendPasswordResetCodeApi. The factory stores only providers, resolves
 * both in get() each time it is asked, and sends the module's result through a null check, so the
 * graph never injects a null API.
 */
package com.velteza.alvevik.feature.auth.impl.di;

import com.google.gson.Gson;
import com.velteza.alvevik.feature.auth.impl.data.api.SendPasswordResetCodeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class AuthNetworkModule_ProvideSendPasswordResetCodeApiFactory implements
    Factory<SendPasswordResetCodeApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private AuthNetworkModule_ProvideSendPasswordResetCodeApiFactory(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SendPasswordResetCodeApi get() {
    return provideSendPasswordResetCodeApi(clientProvider.get(), gsonProvider.get());
  }

  public static AuthNetworkModule_ProvideSendPasswordResetCodeApiFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new AuthNetworkModule_ProvideSendPasswordResetCodeApiFactory(clientProvider, gsonProvider);
  }

  /**
   * Public and static so a caller holding a ready client and Gson can obtain the same null-checked
   * result without going through a factory instance.
   */
  public static SendPasswordResetCodeApi provideSendPasswordResetCodeApi(OkHttpClient client,
      Gson gson) {
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideSendPasswordResetCodeApi(client, gson));
  }
}
