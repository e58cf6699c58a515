/*
 * Supplies a DeviceAuthApi by reading an OkHttpClient and a Gson from their providers and passing
 * both to AuthNetworkModule.provideDeviceAuthApi. The providers are only stored at construction,
 * so neither dependency is resolved until get() runs, and each get() resolves them again.
 */
package com.velteza.alvevik.feature.auth.impl.di;

import com.google.gson.Gson;
import com.velteza.alvevik.feature.auth.impl.data.api.DeviceAuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class AuthNetworkModule_ProvideDeviceAuthApiFactory implements Factory<DeviceAuthApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private AuthNetworkModule_ProvideDeviceAuthApiFactory(Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DeviceAuthApi get() {
    return provideDeviceAuthApi(clientProvider.get(), gsonProvider.get());
  }

  public static AuthNetworkModule_ProvideDeviceAuthApiFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new AuthNetworkModule_ProvideDeviceAuthApiFactory(clientProvider, gsonProvider);
  }

  public static DeviceAuthApi provideDeviceAuthApi(OkHttpClient client, Gson gson) {
    // Being public and static, this lets a caller that already holds a client and a Gson build the
    // API directly; a null module result raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideDeviceAuthApi(client, gson));
  }
}
