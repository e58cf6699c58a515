/*
 * Wires MicrosoftSignInRepositoryImpl for Dagger from four dependencies: an auth API, a
 * device-type provider, an auth-config provider and a BrokeredSsoSignIn. create() keeps the four
 * providers. get() resolves them left to right and hands the results to newInstance(), which calls
 * the constructor, so every get() yields a separate repository.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.velteza.alvevik.feature.auth.impl.data.api.MicrosoftAuthApi;
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthConfigProvider;
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceTypeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MicrosoftSignInRepositoryImpl_Factory implements Factory<MicrosoftSignInRepositoryImpl> {
  private final Provider<MicrosoftAuthApi> apiProvider;

  private final Provider<DeviceTypeProvider> deviceTypeProvider;

  private final Provider<AuthConfigProvider> configProvider;

  /**
   * BrokeredSsoSignIn needs no import, so its type is declared in this package.
   */
  private final Provider<BrokeredSsoSignIn> brokeredSsoSignInProvider;

  private MicrosoftSignInRepositoryImpl_Factory(Provider<MicrosoftAuthApi> apiProvider,
      Provider<DeviceTypeProvider> deviceTypeProvider, Provider<AuthConfigProvider> configProvider,
      Provider<BrokeredSsoSignIn> brokeredSsoSignInProvider) {
    this.apiProvider = apiProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.configProvider = configProvider;
    this.brokeredSsoSignInProvider = brokeredSsoSignInProvider;
  }

  @Override
  public MicrosoftSignInRepositoryImpl get() {
    // The four lookups happen once per call, in the same order as the constructor parameters. The
    // four types all differ, so an argument placed in the wrong position fails to compile rather
    // than passing the wrong dependency.
    return newInstance(apiProvider.get(), deviceTypeProvider.get(), configProvider.get(), brokeredSsoSignInProvider.get());
  }

  public static MicrosoftSignInRepositoryImpl_Factory create(
      Provider<MicrosoftAuthApi> apiProvider, Provider<DeviceTypeProvider> deviceTypeProvider,
      Provider<AuthConfigProvider> configProvider,
      Provider<BrokeredSsoSignIn> brokeredSsoSignInProvider) {
    return new MicrosoftSignInRepositoryImpl_Factory(apiProvider, deviceTypeProvider, configProvider, brokeredSsoSignInProvider);
  }

  public static MicrosoftSignInRepositoryImpl newInstance(MicrosoftAuthApi api,
      DeviceTypeProvider deviceTypeProvider, AuthConfigProvider authConfigProvider,
      BrokeredSsoSignIn brokeredSsoSignIn) {
    return new MicrosoftSignInRepositoryImpl(api, deviceTypeProvider, authConfigProvider, brokeredSsoSignIn);
  }
}
