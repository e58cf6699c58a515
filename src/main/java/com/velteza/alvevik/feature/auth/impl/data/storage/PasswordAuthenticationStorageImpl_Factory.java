package com.velteza.alvevik.feature.auth.impl.data.storage;

import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository;

import gi.b_2;
import gi.f_2;

/**
 * Pairs account preferences with the auth token repository. AuthCredentialsProviderImpl_Factory
 * uses the same repository type, and whether both get one instance depends on provider scoping.
 */
public final class PasswordAuthenticationStorageImpl_Factory implements b_2<PasswordAuthenticationStorageImpl> {
  private final f_2<UserAccountPreferences> preferencesProvider;

  private final f_2<AuthTokenRepository> authTokenRepositoryProvider;

  private PasswordAuthenticationStorageImpl_Factory(
      f_2<UserAccountPreferences> preferencesProvider,
      f_2<AuthTokenRepository> authTokenRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.authTokenRepositoryProvider = authTokenRepositoryProvider;
  }

  @Override
  public PasswordAuthenticationStorageImpl get() {
    // Preferences are fetched first, then the token repository, matching constructor order. A new
    // storage object results from every call.
    return newInstance(preferencesProvider.get(), authTokenRepositoryProvider.get());
  }

  public static PasswordAuthenticationStorageImpl_Factory create(
      f_2<UserAccountPreferences> preferencesProvider,
      f_2<AuthTokenRepository> authTokenRepositoryProvider) {
    return new PasswordAuthenticationStorageImpl_Factory(preferencesProvider, authTokenRepositoryProvider);
  }

  public static PasswordAuthenticationStorageImpl newInstance(UserAccountPreferences preferences,
      AuthTokenRepository authTokenRepository) {
    return new PasswordAuthenticationStorageImpl(preferences, authTokenRepository);
  }
}
