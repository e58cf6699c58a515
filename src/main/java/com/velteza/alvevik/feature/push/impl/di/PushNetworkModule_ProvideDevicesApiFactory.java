/*
 * Exposes the DevicesApi produced by PushNetworkModule to Dagger; get resolves a Retrofit instance
 * and delegates to the module's provideDevicesApi, whose result is null-checked before it is
 * returned.
 */
package com.velteza.alvevik.feature.push.impl.di;

import com.velteza.alvevik.feature.push.impl.data.remote.DevicesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class PushNetworkModule_ProvideDevicesApiFactory implements Factory<DevicesApi> {
  private final PushNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  @Override
  public DevicesApi get() {
    return provideDevicesApi(module, retrofitProvider.get());
  }

  private PushNetworkModule_ProvideDevicesApiFactory(PushNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static PushNetworkModule_ProvideDevicesApiFactory create(PushNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PushNetworkModule_ProvideDevicesApiFactory(module, retrofitProvider);
  }

  public static DevicesApi provideDevicesApi(PushNetworkModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, since
    // this binding is not declared nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideDevicesApi(retrofit));
  }
}
