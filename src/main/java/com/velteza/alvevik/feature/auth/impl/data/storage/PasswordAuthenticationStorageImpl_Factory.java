/*
 * Creates PasswordAuthenticationStorageImpl objects for Dagger from a UserAccountPreferences
 * provider and an AuthTokenRepository provider. create keeps both providers without resolving
 * them, and get resolves both on each call. newInstance passes them to the constructor in that
 * order.
 */
package com.velteza.alvevik.feature.auth.impl.data.storage;

import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PasswordAuthenticationStorageImpl_Factory implements Factory<PasswordAuthenticationStorageImpl> {
  private final Provider<UserAccountPreferences> preferencesProvider;

  private final Provider<AuthTokenRepository> authTokenRepositoryProvider;

  /**
   * Private, so the factory can only be obtained through create.
   */
  private PasswordAuthenticationStorageImpl_Factory(
      Provider<UserAccountPreferences> preferencesProvider,
      Provider<AuthTokenRepository> authTokenRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.authTokenRepositoryProvider = authTokenRepositoryProvider;
  }

  @Override
  public PasswordAuthenticationStorageImpl get() {
    // The preferences are requested first and the token repository second, per Java's
    // left-to-right argument evaluation. A new storage object results each time.
    return newInstance(preferencesProvider.get(), authTokenRepositoryProvider.get());
  }

  public static PasswordAuthenticationStorageImpl_Factory create(
      Provider<UserAccountPreferences> preferencesProvider,
      Provider<AuthTokenRepository> authTokenRepositoryProvider) {
    return new PasswordAuthenticationStorageImpl_Factory(preferencesProvider, authTokenRepositoryProvider);
  }

  public static PasswordAuthenticationStorageImpl newInstance(UserAccountPreferences preferences,
      AuthTokenRepository authTokenRepository) {
    return new PasswordAuthenticationStorageImpl(preferences, authTokenRepository);
  }
}
