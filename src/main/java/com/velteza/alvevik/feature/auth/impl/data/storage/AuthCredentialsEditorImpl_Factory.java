/*
 * Creates AuthCredentialsEditorImpl objects for Dagger, each backed by a UserAccountPreferences
 * taken from the stored provider when get is called. create wraps the provider, and newInstance
 * runs the constructor directly.
 */
package com.velteza.alvevik.feature.auth.impl.data.storage;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthCredentialsEditorImpl_Factory implements Factory<AuthCredentialsEditorImpl> {
  private final Provider<UserAccountPreferences> preferencesProvider;

  private AuthCredentialsEditorImpl_Factory(
      Provider<UserAccountPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AuthCredentialsEditorImpl get() {
    // The preferences provider is asked again on each call; nothing is cached in this factory.
    return newInstance(preferencesProvider.get());
  }

  public static AuthCredentialsEditorImpl_Factory create(
      Provider<UserAccountPreferences> preferencesProvider) {
    return new AuthCredentialsEditorImpl_Factory(preferencesProvider);
  }

  public static AuthCredentialsEditorImpl newInstance(UserAccountPreferences preferences) {
    return new AuthCredentialsEditorImpl(preferences);
  }
}
