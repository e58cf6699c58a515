/*
 * Builds JwtUpgradeGateImpl from an AuthTokenRepository provider and a UserAccountPreferences
 * provider stored by create. Each get resolves the token repository first and the preferences
 * second, then passes both through newInstance to the constructor.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository;
import com.velteza.alvevik.feature.auth.impl.data.storage.UserAccountPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JwtUpgradeGateImpl_Factory implements Factory<JwtUpgradeGateImpl> {
  private final Provider<AuthTokenRepository> authTokenRepositoryProvider;

  private final Provider<UserAccountPreferences> preferencesProvider;

  private JwtUpgradeGateImpl_Factory(Provider<AuthTokenRepository> authTokenRepositoryProvider,
      Provider<UserAccountPreferences> preferencesProvider) {
    this.authTokenRepositoryProvider = authTokenRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public JwtUpgradeGateImpl get() {
    // Both dependencies are fetched eagerly on every call; the argument order here is token
    // repository then preferences, the reverse of AuthStateRepositoryImpl_Factory, which takes the
    // same two types.
    return newInstance(authTokenRepositoryProvider.get(), preferencesProvider.get());
  }

  public static JwtUpgradeGateImpl_Factory create(
      Provider<AuthTokenRepository> authTokenRepositoryProvider,
      Provider<UserAccountPreferences> preferencesProvider) {
    return new JwtUpgradeGateImpl_Factory(authTokenRepositoryProvider, preferencesProvider);
  }

  public static JwtUpgradeGateImpl newInstance(AuthTokenRepository authTokenRepository,
      UserAccountPreferences preferences) {
    return new JwtUpgradeGateImpl(authTokenRepository, preferences);
  }
}
