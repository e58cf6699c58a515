package com.velteza.alvevik.core.network.auth.login;

import com.velteza.alvevik.core.network.auth.revocation.SessionRevoker;
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository;

import gi.b_2;
import gi.f_2;

/**
 * Builds a new OAuthTokenSuccessHandlerImpl on every get(), giving it the token repository and the
 * session revoker.
 */
public final class OAuthTokenSuccessHandlerImpl_Factory implements b_2<OAuthTokenSuccessHandlerImpl> {
  private final f_2<AuthTokenRepository> repositoryProvider;

  private final f_2<SessionRevoker> sessionRevokerProvider;

  @Override
  public OAuthTokenSuccessHandlerImpl get() {
    // Both dependencies are fetched with get() on every call. Whether the repository or revoker
    // instances are shared is up to their own providers.
    return newInstance(repositoryProvider.get(), sessionRevokerProvider.get());
  }

  private OAuthTokenSuccessHandlerImpl_Factory(f_2<AuthTokenRepository> repositoryProvider,
      f_2<SessionRevoker> sessionRevokerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionRevokerProvider = sessionRevokerProvider;
  }

  public static OAuthTokenSuccessHandlerImpl_Factory create(
      f_2<AuthTokenRepository> repositoryProvider,
      f_2<SessionRevoker> sessionRevokerProvider) {
    return new OAuthTokenSuccessHandlerImpl_Factory(repositoryProvider, sessionRevokerProvider);
  }

  public static OAuthTokenSuccessHandlerImpl newInstance(AuthTokenRepository repository,
      SessionRevoker sessionRevoker) {
    return new OAuthTokenSuccessHandlerImpl(repository, sessionRevoker);
  }
}
