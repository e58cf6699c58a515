package com.velteza.alvevik.feature.auth.impl.data.storage;

import com.velteza.alvevik.feature.settings.SettingsApi;

import gi.b_2;
import gi.f_2;

/**
 * Combines account preferences with SettingsApi. Both come from providers that are queried again
 * on every get().
 */
public final class MemberCapabilitiesStorageImpl_Factory implements b_2<MemberCapabilitiesStorageImpl> {
  private final f_2<UserAccountPreferences> preferencesProvider;

  private final f_2<SettingsApi> settingsApiProvider;

  private MemberCapabilitiesStorageImpl_Factory(
      f_2<UserAccountPreferences> preferencesProvider,
      f_2<SettingsApi> settingsApiProvider) {
    this.preferencesProvider = preferencesProvider;
    this.settingsApiProvider = settingsApiProvider;
  }

  @Override
  public MemberCapabilitiesStorageImpl get() {
    // Preferences are fetched before SettingsApi, in the same order as the constructor parameters.
    // Each call yields a new MemberCapabilitiesStorageImpl.
    return newInstance(preferencesProvider.get(), settingsApiProvider.get());
  }

  public static MemberCapabilitiesStorageImpl_Factory create(
      f_2<UserAccountPreferences> preferencesProvider,
      f_2<SettingsApi> settingsApiProvider) {
    return new MemberCapabilitiesStorageImpl_Factory(preferencesProvider, settingsApiProvider);
  }

  public static MemberCapabilitiesStorageImpl newInstance(UserAccountPreferences preferences,
      SettingsApi settingsApi) {
    return new MemberCapabilitiesStorageImpl(preferences, settingsApi);
  }
}
