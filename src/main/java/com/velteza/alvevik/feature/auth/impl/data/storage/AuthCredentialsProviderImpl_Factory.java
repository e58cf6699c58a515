/*
 * Builds AuthCredentialsProviderImpl objects for Dagger from two providers, one for the Android
 * Context and one for AuthTokenRepository. create stores both, and get resolves them and passes
 * the results to newInstance. newInstance calls the constructor with the Context first.
 */
package com.velteza.alvevik.feature.auth.impl.data.storage;

import android.content.Context;

import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthCredentialsProviderImpl_Factory implements Factory<AuthCredentialsProviderImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthTokenRepository> authTokenRepositoryProvider;

  private AuthCredentialsProviderImpl_Factory(Provider<Context> contextProvider,
      Provider<AuthTokenRepository> authTokenRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authTokenRepositoryProvider = authTokenRepositoryProvider;
  }

  @Override
  public AuthCredentialsProviderImpl get() {
    // The Context is resolved before the token repository, following Java's left-to-right argument
    // order. Neither value is cached, so each get builds a new instance.
    return newInstance(contextProvider.get(), authTokenRepositoryProvider.get());
  }

  public static AuthCredentialsProviderImpl_Factory create(Provider<Context> contextProvider,
      Provider<AuthTokenRepository> authTokenRepositoryProvider) {
    return new AuthCredentialsProviderImpl_Factory(contextProvider, authTokenRepositoryProvider);
  }

  public static AuthCredentialsProviderImpl newInstance(Context context,
      AuthTokenRepository authTokenRepository) {
    return new AuthCredentialsProviderImpl(context, authTokenRepository);
  }
}
