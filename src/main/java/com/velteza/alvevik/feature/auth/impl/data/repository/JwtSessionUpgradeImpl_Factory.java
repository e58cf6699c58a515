/*
 * Builds JwtSessionUpgradeImpl from six providers kept since create. Four of them, for
 * OAuthLoginRepository, GoogleSignInRepository, MicrosoftSignInRepository and
 * PasswordAuthenticationStorage, are wrapped in dagger Lazy objects, so none of those is created
 * during get; each is obtained the first time the upgrade object reads it. The JwtUpgradeGate and
 * JwtSessionAttempt are resolved eagerly, so building the upgrade object fetches only those two,
 * and a Lazy that is never read never calls its provider.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.velteza.alvevik.feature.auth.impl.data.storage.PasswordAuthenticationStorage;
import com.velteza.alvevik.feature.auth.impl.domain.repository.GoogleSignInRepository;
import com.velteza.alvevik.feature.auth.impl.domain.repository.MicrosoftSignInRepository;
import com.velteza.alvevik.feature.auth.impl.domain.repository.OAuthLoginRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JwtSessionUpgradeImpl_Factory implements Factory<JwtSessionUpgradeImpl> {
  private final Provider<OAuthLoginRepository> oauthLoginRepositoryProvider;

  private final Provider<GoogleSignInRepository> googleSignInRepositoryProvider;

  private final Provider<MicrosoftSignInRepository> microsoftSignInRepositoryProvider;

  private final Provider<PasswordAuthenticationStorage> authenticationStorageProvider;

  private final Provider<JwtUpgradeGate> gateProvider;

  private final Provider<JwtSessionAttempt> sessionAttemptProvider;

  private JwtSessionUpgradeImpl_Factory(
      Provider<OAuthLoginRepository> oauthLoginRepositoryProvider,
      Provider<GoogleSignInRepository> googleSignInRepositoryProvider,
      Provider<MicrosoftSignInRepository> microsoftSignInRepositoryProvider,
      Provider<PasswordAuthenticationStorage> authenticationStorageProvider,
      Provider<JwtUpgradeGate> gateProvider, Provider<JwtSessionAttempt> sessionAttemptProvider) {
    this.oauthLoginRepositoryProvider = oauthLoginRepositoryProvider;
    this.googleSignInRepositoryProvider = googleSignInRepositoryProvider;
    this.microsoftSignInRepositoryProvider = microsoftSignInRepositoryProvider;
    this.authenticationStorageProvider = authenticationStorageProvider;
    this.gateProvider = gateProvider;
    this.sessionAttemptProvider = sessionAttemptProvider;
  }

  @Override
  public JwtSessionUpgradeImpl get() {
    // Arguments are evaluated left to right: the four Lazy wrappers first, which call no provider
    // yet, then the gate and attempt providers. Each DoubleCheck.lazy caches the first value it
    // gets, so one upgrade object reuses the same repository or storage on every later read.
    return newInstance(DoubleCheck.lazy(oauthLoginRepositoryProvider), DoubleCheck.lazy(googleSignInRepositoryProvider), DoubleCheck.lazy(microsoftSignInRepositoryProvider), DoubleCheck.lazy(authenticationStorageProvider), gateProvider.get(), sessionAttemptProvider.get());
  }

  public static JwtSessionUpgradeImpl_Factory create(
      Provider<OAuthLoginRepository> oauthLoginRepositoryProvider,
      Provider<GoogleSignInRepository> googleSignInRepositoryProvider,
      Provider<MicrosoftSignInRepository> microsoftSignInRepositoryProvider,
      Provider<PasswordAuthenticationStorage> authenticationStorageProvider,
      Provider<JwtUpgradeGate> gateProvider, Provider<JwtSessionAttempt> sessionAttemptProvider) {
    return new JwtSessionUpgradeImpl_Factory(oauthLoginRepositoryProvider, googleSignInRepositoryProvider, microsoftSignInRepositoryProvider, authenticationStorageProvider, gateProvider, sessionAttemptProvider);
  }

  /**
   * Takes the four deferred dependencies as Lazy, so a direct caller must wrap them itself, for
   * instance with DoubleCheck.lazy over a Provider as get does.
   */
  public static JwtSessionUpgradeImpl newInstance(
      Lazy<OAuthLoginRepository> oauthLoginRepository,
      Lazy<GoogleSignInRepository> googleSignInRepository,
      Lazy<MicrosoftSignInRepository> microsoftSignInRepository,
      Lazy<PasswordAuthenticationStorage> authenticationStorage, JwtUpgradeGate gate,
      JwtSessionAttempt sessionAttempt) {
    return new JwtSessionUpgradeImpl(oauthLoginRepository, googleSignInRepository, microsoftSignInRepository, authenticationStorage, gate, sessionAttempt);
  }
}
