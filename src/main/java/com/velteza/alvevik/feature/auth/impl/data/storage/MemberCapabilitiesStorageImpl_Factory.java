/*
 * Supplies MemberCapabilitiesStorageImpl objects for Dagger, built from UserAccountPreferences and
 * SettingsApi. create stores a provider for each, and get resolves them and hands them to
 * newInstance. newInstance calls the constructor with the preferences first and the settings
 * second.
 */
package com.velteza.alvevik.feature.auth.impl.data.storage;

import com.velteza.alvevik.feature.settings.SettingsApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MemberCapabilitiesStorageImpl_Factory implements Factory<MemberCapabilitiesStorageImpl> {
  private final Provider<UserAccountPreferences> preferencesProvider;

  private final Provider<SettingsApi> settingsApiProvider;

  private MemberCapabilitiesStorageImpl_Factory(
      Provider<UserAccountPreferences> preferencesProvider,
      Provider<SettingsApi> settingsApiProvider) {
    this.preferencesProvider = preferencesProvider;
    this.settingsApiProvider = settingsApiProvider;
  }

  @Override
  public MemberCapabilitiesStorageImpl get() {
    // The preferences are resolved before SettingsApi because Java evaluates arguments left to
    // right. Nothing is cached, so each call yields a new storage object.
    return newInstance(preferencesProvider.get(), settingsApiProvider.get());
  }

  public static MemberCapabilitiesStorageImpl_Factory create(
      Provider<UserAccountPreferences> preferencesProvider,
      Provider<SettingsApi> settingsApiProvider) {
    return new MemberCapabilitiesStorageImpl_Factory(preferencesProvider, settingsApiProvider);
  }

  public static MemberCapabilitiesStorageImpl newInstance(UserAccountPreferences preferences,
      SettingsApi settingsApi) {
    return new MemberCapabilitiesStorageImpl(preferences, settingsApi);
  }
}
