/*
 * Builds AuthStateRepositoryImpl from a UserAccountPreferences provider and an AuthTokenRepository
 * provider stored by create. Each get resolves the preferences first and the token repository
 * second, then hands both to newInstance, which calls the constructor with them in the same order.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository;
import com.velteza.alvevik.feature.auth.impl.data.storage.UserAccountPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthStateRepositoryImpl_Factory implements Factory<AuthStateRepositoryImpl> {
  private final Provider<UserAccountPreferences> preferencesProvider;

  private final Provider<AuthTokenRepository> authTokenRepositoryProvider;

  private AuthStateRepositoryImpl_Factory(Provider<UserAccountPreferences> preferencesProvider,
      Provider<AuthTokenRepository> authTokenRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.authTokenRepositoryProvider = authTokenRepositoryProvider;
  }

  @Override
  public AuthStateRepositoryImpl get() {
    // Both providers are queried on every call, with no caching here, so any sharing of the
    // preferences or token store comes from the providers themselves.
    return newInstance(preferencesProvider.get(), authTokenRepositoryProvider.get());
  }

  public static AuthStateRepositoryImpl_Factory create(
      Provider<UserAccountPreferences> preferencesProvider,
      Provider<AuthTokenRepository> authTokenRepositoryProvider) {
    return new AuthStateRepositoryImpl_Factory(preferencesProvider, authTokenRepositoryProvider);
  }

  public static AuthStateRepositoryImpl newInstance(UserAccountPreferences preferences,
      AuthTokenRepository authTokenRepository) {
    return new AuthStateRepositoryImpl(preferences, authTokenRepository);
  }
}
