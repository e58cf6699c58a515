package com.velteza.alvevik.feature.auth.impl.data.session;

import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsProvider;

import gi.b_2;
import gi.f_2;

/**
 * Builds AuthSessionInfoImpl from a credentials provider. This class caches nothing, so any
 * sharing or scoping is decided by whatever wraps the factory.
 */
public final class AuthSessionInfoImpl_Factory implements b_2<AuthSessionInfoImpl> {
  private final f_2<AuthCredentialsProvider> credentialsProvider;

  private AuthSessionInfoImpl_Factory(f_2<AuthCredentialsProvider> credentialsProvider) {
    this.credentialsProvider = credentialsProvider;
  }

  @Override
  public AuthSessionInfoImpl get() {
    // Asks the provider on every call, so each get() returns a new AuthSessionInfoImpl.
    return newInstance(credentialsProvider.get());
  }

  public static AuthSessionInfoImpl_Factory create(
      f_2<AuthCredentialsProvider> credentialsProvider) {
    return new AuthSessionInfoImpl_Factory(credentialsProvider);
  }

  public static AuthSessionInfoImpl newInstance(AuthCredentialsProvider credentialsProvider) {
    return new AuthSessionInfoImpl(credentialsProvider);
  }
}
