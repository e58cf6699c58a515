/*
 * Builds OAuthTokenSuccessHandlerImpl from a token repository and a session revoker. create
 * captures both providers, and each get() resolves them and passes them to newInstance, so every
 * call constructs a new handler. Neither dependency is deferred, so both exist before the
 * handler's constructor runs.
 */
package com.velteza.alvevik.core.network.auth.login;

import com.velteza.alvevik.core.network.auth.revocation.SessionRevoker;
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OAuthTokenSuccessHandlerImpl_Factory implements Factory<OAuthTokenSuccessHandlerImpl> {
  private final Provider<AuthTokenRepository> repositoryProvider;

  private final Provider<SessionRevoker> sessionRevokerProvider;

  @Override
  public OAuthTokenSuccessHandlerImpl get() {
    // The repository is resolved first, then the revoker, in the constructor's parameter order.
    return newInstance(repositoryProvider.get(), sessionRevokerProvider.get());
  }

  private OAuthTokenSuccessHandlerImpl_Factory(Provider<AuthTokenRepository> repositoryProvider,
      Provider<SessionRevoker> sessionRevokerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionRevokerProvider = sessionRevokerProvider;
  }

  public static OAuthTokenSuccessHandlerImpl_Factory create(
      Provider<AuthTokenRepository> repositoryProvider,
      Provider<SessionRevoker> sessionRevokerProvider) {
    return new OAuthTokenSuccessHandlerImpl_Factory(repositoryProvider, sessionRevokerProvider);
  }

  /**
   * Static, so a handler can be built from instances already at hand without going through
   * providers.
   */
  public static OAuthTokenSuccessHandlerImpl newInstance(AuthTokenRepository repository,
      SessionRevoker sessionRevoker) {
    return new OAuthTokenSuccessHandlerImpl(repository, sessionRevoker);
  }
}
