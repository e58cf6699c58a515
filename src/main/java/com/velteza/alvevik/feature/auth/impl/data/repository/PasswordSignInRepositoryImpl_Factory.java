/*
 * Assembles PasswordSignInRepositoryImpl for Dagger from a password auth API, device-type and
 * device-info providers, and an AuthTokenRepository. create() captures the four providers without
 * resolving them. get() resolves each once per call and passes the results to newInstance(), which
 * invokes the constructor, so every get() yields a distinct repository.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository;
import com.velteza.alvevik.feature.auth.impl.data.api.PasswordAuthApi;
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceInfoProvider;
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceTypeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PasswordSignInRepositoryImpl_Factory implements Factory<PasswordSignInRepositoryImpl> {
  private final Provider<PasswordAuthApi> apiProvider;

  private final Provider<DeviceTypeProvider> deviceTypeProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  /**
   * The same AuthTokenRepository type is also handed to SignInSessionTakeoverImpl by its factory
   * in this package.
   */
  private final Provider<AuthTokenRepository> authTokenRepositoryProvider;

  private PasswordSignInRepositoryImpl_Factory(Provider<PasswordAuthApi> apiProvider,
      Provider<DeviceTypeProvider> deviceTypeProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<AuthTokenRepository> authTokenRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.authTokenRepositoryProvider = authTokenRepositoryProvider;
  }

  @Override
  public PasswordSignInRepositoryImpl get() {
    // DeviceTypeProvider is passed before DeviceInfoProvider here, the reverse of
    // OAuthLoginRepositoryImpl_Factory. Each factory follows its own constructor's order, so an
    // argument list copied from one to the other would not compile.
    return newInstance(apiProvider.get(), deviceTypeProvider.get(), deviceInfoProvider.get(), authTokenRepositoryProvider.get());
  }

  public static PasswordSignInRepositoryImpl_Factory create(Provider<PasswordAuthApi> apiProvider,
      Provider<DeviceTypeProvider> deviceTypeProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<AuthTokenRepository> authTokenRepositoryProvider) {
    return new PasswordSignInRepositoryImpl_Factory(apiProvider, deviceTypeProvider, deviceInfoProvider, authTokenRepositoryProvider);
  }

  public static PasswordSignInRepositoryImpl newInstance(PasswordAuthApi api,
      DeviceTypeProvider deviceTypeProvider, DeviceInfoProvider deviceInfoProvider,
      AuthTokenRepository authTokenRepository) {
    return new PasswordSignInRepositoryImpl(api, deviceTypeProvider, deviceInfoProvider, authTokenRepository);
  }
}
