/*
 * Builds DeviceCredentialsSessionEstablisherImpl from providers of a DeviceCredentialsLoginClient,
 * an AuthTokenRepository and a JwtSessionAttempt, all stored by create. During get the login
 * client is only wrapped in a dagger Lazy and not fetched, while the token repository and session
 * attempt are resolved at once, in that order. The built object therefore causes the login client
 * to be created the first time it reads the Lazy.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.velteza.alvevik.core.network.auth.login.DeviceCredentialsLoginClient;
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceCredentialsSessionEstablisherImpl_Factory implements Factory<DeviceCredentialsSessionEstablisherImpl> {
  private final Provider<DeviceCredentialsLoginClient> deviceCredentialsLoginClientProvider;

  private final Provider<AuthTokenRepository> authTokenRepositoryProvider;

  private final Provider<JwtSessionAttempt> sessionAttemptProvider;

  private DeviceCredentialsSessionEstablisherImpl_Factory(
      Provider<DeviceCredentialsLoginClient> deviceCredentialsLoginClientProvider,
      Provider<AuthTokenRepository> authTokenRepositoryProvider,
      Provider<JwtSessionAttempt> sessionAttemptProvider) {
    this.deviceCredentialsLoginClientProvider = deviceCredentialsLoginClientProvider;
    this.authTokenRepositoryProvider = authTokenRepositoryProvider;
    this.sessionAttemptProvider = sessionAttemptProvider;
  }

  @Override
  public DeviceCredentialsSessionEstablisherImpl get() {
    // One Lazy per get call: it invokes the provider on first use and returns that same client on
    // every later read, so a given establisher never sees two different clients.
    return newInstance(DoubleCheck.lazy(deviceCredentialsLoginClientProvider), authTokenRepositoryProvider.get(), sessionAttemptProvider.get());
  }

  public static DeviceCredentialsSessionEstablisherImpl_Factory create(
      Provider<DeviceCredentialsLoginClient> deviceCredentialsLoginClientProvider,
      Provider<AuthTokenRepository> authTokenRepositoryProvider,
      Provider<JwtSessionAttempt> sessionAttemptProvider) {
    return new DeviceCredentialsSessionEstablisherImpl_Factory(deviceCredentialsLoginClientProvider, authTokenRepositoryProvider, sessionAttemptProvider);
  }

  /**
   * Takes the Lazy itself, so a direct caller must supply one; get builds it with DoubleCheck.lazy
   * over the stored Provider.
   */
  public static DeviceCredentialsSessionEstablisherImpl newInstance(
      Lazy<DeviceCredentialsLoginClient> deviceCredentialsLoginClient,
      AuthTokenRepository authTokenRepository, JwtSessionAttempt sessionAttempt) {
    return new DeviceCredentialsSessionEstablisherImpl(deviceCredentialsLoginClient, authTokenRepository, sessionAttempt);
  }
}
