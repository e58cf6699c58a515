package com.velteza.alvevik.feature.auth.impl.data.storage;

import gi.b_2;
import gi.f_2;

/**
 * Uses the same UserAccountPreferences type as the other storage factories here. Whether they all
 * see one instance depends on how that provider is scoped.
 */
public final class AuthCredentialsEditorImpl_Factory implements b_2<AuthCredentialsEditorImpl> {
  private final f_2<UserAccountPreferences> preferencesProvider;

  private AuthCredentialsEditorImpl_Factory(
      f_2<UserAccountPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AuthCredentialsEditorImpl get() {
    // A new editor is built on every call, and nothing is reused by this factory.
    return newInstance(preferencesProvider.get());
  }

  public static AuthCredentialsEditorImpl_Factory create(
      f_2<UserAccountPreferences> preferencesProvider) {
    return new AuthCredentialsEditorImpl_Factory(preferencesProvider);
  }

  public static AuthCredentialsEditorImpl newInstance(UserAccountPreferences preferences) {
    return new AuthCredentialsEditorImpl(preferences);
  }
}
