/*
 * Provides SignInSessionTakeoverImpl to Dagger by pairing an AuthTokenRepository with a
 * SessionRevoker. create() stores both providers. get() resolves the token repository first and
 * the revoker second, then newInstance() builds a new takeover object from them on each call.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.velteza.alvevik.core.network.auth.revocation.SessionRevoker;
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SignInSessionTakeoverImpl_Factory implements Factory<SignInSessionTakeoverImpl> {
  private final Provider<AuthTokenRepository> authTokenRepositoryProvider;

  private final Provider<SessionRevoker> sessionRevokerProvider;

  private SignInSessionTakeoverImpl_Factory(
      Provider<AuthTokenRepository> authTokenRepositoryProvider,
      Provider<SessionRevoker> sessionRevokerProvider) {
    this.authTokenRepositoryProvider = authTokenRepositoryProvider;
    this.sessionRevokerProvider = sessionRevokerProvider;
  }

  @Override
  public SignInSessionTakeoverImpl get() {
    return newInstance(authTokenRepositoryProvider.get(), sessionRevokerProvider.get());
  }

  public static SignInSessionTakeoverImpl_Factory create(
      Provider<AuthTokenRepository> authTokenRepositoryProvider,
      Provider<SessionRevoker> sessionRevokerProvider) {
    return new SignInSessionTakeoverImpl_Factory(authTokenRepositoryProvider, sessionRevokerProvider);
  }

  /**
   * Takes ready instances, so code that already holds a token repository and a revoker can build
   * the object without providers. The argument order matches the constructor.
   */
  public static SignInSessionTakeoverImpl newInstance(AuthTokenRepository authTokenRepository,
      SessionRevoker sessionRevoker) {
    return new SignInSessionTakeoverImpl(authTokenRepository, sessionRevoker);
  }
}
