/*
 * Builds BrokeredSsoSignInImpl from a BrokeredSsoSessionEstablisher provider and a
 * SessionCredentialGuard provider saved by create. Each get resolves both eagerly, establisher
 * first, and passes them to newInstance for the constructor.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BrokeredSsoSignInImpl_Factory implements Factory<BrokeredSsoSignInImpl> {
  private final Provider<BrokeredSsoSessionEstablisher> establisherProvider;

  private final Provider<SessionCredentialGuard> credentialGuardProvider;

  private BrokeredSsoSignInImpl_Factory(
      Provider<BrokeredSsoSessionEstablisher> establisherProvider,
      Provider<SessionCredentialGuard> credentialGuardProvider) {
    this.establisherProvider = establisherProvider;
    this.credentialGuardProvider = credentialGuardProvider;
  }

  @Override
  public BrokeredSsoSignInImpl get() {
    // Nothing is wrapped in Lazy here, unlike the establisher factories, so resolving this object
    // forces both of its dependencies to be resolved at the same moment.
    return newInstance(establisherProvider.get(), credentialGuardProvider.get());
  }

  public static BrokeredSsoSignInImpl_Factory create(
      Provider<BrokeredSsoSessionEstablisher> establisherProvider,
      Provider<SessionCredentialGuard> credentialGuardProvider) {
    return new BrokeredSsoSignInImpl_Factory(establisherProvider, credentialGuardProvider);
  }

  public static BrokeredSsoSignInImpl newInstance(BrokeredSsoSessionEstablisher establisher,
      SessionCredentialGuard credentialGuard) {
    return new BrokeredSsoSignInImpl(establisher, credentialGuard);
  }
}
