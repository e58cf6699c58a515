/*
 * Builds GoogleSignInRepositoryImpl from four providers kept since create: GoogleAuthApi,
 * DeviceTypeProvider, AuthConfigProvider and BrokeredSsoSignIn. Each get fetches all four eagerly
 * in that order and passes them to newInstance, which forwards them unchanged to the constructor.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.velteza.alvevik.feature.auth.impl.data.api.GoogleAuthApi;
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthConfigProvider;
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceTypeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GoogleSignInRepositoryImpl_Factory implements Factory<GoogleSignInRepositoryImpl> {
  private final Provider<GoogleAuthApi> apiProvider;

  /**
   * Like configProvider, this holds a provider of a type whose own name ends in Provider; calling
   * get returns the DeviceTypeProvider object itself.
   */
  private final Provider<DeviceTypeProvider> deviceTypeProvider;

  private final Provider<AuthConfigProvider> configProvider;

  private final Provider<BrokeredSsoSignIn> brokeredSsoSignInProvider;

  private GoogleSignInRepositoryImpl_Factory(Provider<GoogleAuthApi> apiProvider,
      Provider<DeviceTypeProvider> deviceTypeProvider,
      Provider<AuthConfigProvider> configProvider,
      Provider<BrokeredSsoSignIn> brokeredSsoSignInProvider) {
    this.apiProvider = apiProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.configProvider = configProvider;
    this.brokeredSsoSignInProvider = brokeredSsoSignInProvider;
  }

  @Override
  public GoogleSignInRepositoryImpl get() {
    // The BrokeredSsoSignIn is resolved with no Lazy wrapper, so it is obtained at the same time
    // as the repository is built rather than on first use.
    return newInstance(apiProvider.get(), deviceTypeProvider.get(), configProvider.get(), brokeredSsoSignInProvider.get());
  }

  public static GoogleSignInRepositoryImpl_Factory create(Provider<GoogleAuthApi> apiProvider,
      Provider<DeviceTypeProvider> deviceTypeProvider,
      Provider<AuthConfigProvider> configProvider,
      Provider<BrokeredSsoSignIn> brokeredSsoSignInProvider) {
    return new GoogleSignInRepositoryImpl_Factory(apiProvider, deviceTypeProvider, configProvider, brokeredSsoSignInProvider);
  }

  public static GoogleSignInRepositoryImpl newInstance(GoogleAuthApi api,
      DeviceTypeProvider deviceTypeProvider, AuthConfigProvider configProvider,
      BrokeredSsoSignIn brokeredSsoSignIn) {
    return new GoogleSignInRepositoryImpl(api, deviceTypeProvider, configProvider, brokeredSsoSignIn);
  }
}
