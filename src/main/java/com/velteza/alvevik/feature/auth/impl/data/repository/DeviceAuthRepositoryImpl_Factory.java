/*
 * Builds DeviceAuthRepositoryImpl from four providers held since create: the DeviceAuthApi, a
 * DeviceInfoProvider, a DeviceCredentialsSessionEstablisher and a SessionCredentialGuard. Every
 * get call resolves all four eagerly, left to right in that order, and passes them to newInstance,
 * which calls the constructor with the same argument order.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.velteza.alvevik.feature.auth.impl.data.api.DeviceAuthApi;
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceAuthRepositoryImpl_Factory implements Factory<DeviceAuthRepositoryImpl> {
  private final Provider<DeviceAuthApi> apiProvider;

  /**
   * Itself a Provider of a DeviceInfoProvider; the field name drops the usual Provider suffix, so
   * deviceInfoProvider.get() returns the DeviceInfoProvider object rather than device info.
   */
  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  /**
   * Holds a provider of the establisher type, which newInstance receives under the parameter name
   * deviceCredentialsSession.
   */
  private final Provider<DeviceCredentialsSessionEstablisher> deviceCredentialsSessionProvider;

  private final Provider<SessionCredentialGuard> credentialGuardProvider;

  private DeviceAuthRepositoryImpl_Factory(Provider<DeviceAuthApi> apiProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<DeviceCredentialsSessionEstablisher> deviceCredentialsSessionProvider,
      Provider<SessionCredentialGuard> credentialGuardProvider) {
    this.apiProvider = apiProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.deviceCredentialsSessionProvider = deviceCredentialsSessionProvider;
    this.credentialGuardProvider = credentialGuardProvider;
  }

  @Override
  public DeviceAuthRepositoryImpl get() {
    return newInstance(apiProvider.get(), deviceInfoProvider.get(), deviceCredentialsSessionProvider.get(), credentialGuardProvider.get());
  }

  public static DeviceAuthRepositoryImpl_Factory create(Provider<DeviceAuthApi> apiProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<DeviceCredentialsSessionEstablisher> deviceCredentialsSessionProvider,
      Provider<SessionCredentialGuard> credentialGuardProvider) {
    return new DeviceAuthRepositoryImpl_Factory(apiProvider, deviceInfoProvider, deviceCredentialsSessionProvider, credentialGuardProvider);
  }

  /**
   * Callers that already hold all four objects can use this directly and skip the providers.
   */
  public static DeviceAuthRepositoryImpl newInstance(DeviceAuthApi api,
      DeviceInfoProvider deviceInfoProvider,
      DeviceCredentialsSessionEstablisher deviceCredentialsSession,
      SessionCredentialGuard credentialGuard) {
    return new DeviceAuthRepositoryImpl(api, deviceInfoProvider, deviceCredentialsSession, credentialGuard);
  }
}
