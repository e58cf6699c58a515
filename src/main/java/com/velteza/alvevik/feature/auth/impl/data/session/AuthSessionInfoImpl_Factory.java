/*
 * Builds AuthSessionInfoImpl objects for Dagger from a provider of AuthCredentialsProvider. create
 * wraps that provider, and each get asks it for a credentials provider and passes the result to
 * newInstance, which calls the constructor.
 */
package com.velteza.alvevik.feature.auth.impl.data.session;

import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthSessionInfoImpl_Factory implements Factory<AuthSessionInfoImpl> {
  private final Provider<AuthCredentialsProvider> credentialsProvider;

  private AuthSessionInfoImpl_Factory(Provider<AuthCredentialsProvider> credentialsProvider) {
    this.credentialsProvider = credentialsProvider;
  }

  @Override
  public AuthSessionInfoImpl get() {
    // The credentials provider is resolved again on each call rather than cached, so each get
    // builds a separate session object.
    return newInstance(credentialsProvider.get());
  }

  public static AuthSessionInfoImpl_Factory create(
      Provider<AuthCredentialsProvider> credentialsProvider) {
    return new AuthSessionInfoImpl_Factory(credentialsProvider);
  }

  public static AuthSessionInfoImpl newInstance(AuthCredentialsProvider credentialsProvider) {
    return new AuthSessionInfoImpl(credentialsProvider);
  }
}
