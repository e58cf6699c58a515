package com.velteza.alvevik.feature.settings.data.repository;

import com.velteza.alvevik.feature.settings.SettingsFeatureModuleProvider;
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingsDataStore;

import gi.b_2;
import gi.f_2;

import uj.P_2;

public final class SettingsRepositoryImpl_Factory implements b_2<SettingsRepositoryImpl> {
  private final f_2<SettingsDataStore> settingsDataStoreProvider;

  private final f_2<SettingsFeatureModuleProvider> settingsFeatureModuleProvider;

  private final f_2<P_2> applicationScopeProvider;

  private SettingsRepositoryImpl_Factory(
      f_2<SettingsDataStore> settingsDataStoreProvider,
      f_2<SettingsFeatureModuleProvider> settingsFeatureModuleProvider,
      f_2<P_2> applicationScopeProvider) {
    this.settingsDataStoreProvider = settingsDataStoreProvider;
    this.settingsFeatureModuleProvider = settingsFeatureModuleProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public SettingsRepositoryImpl get() {
    // Each get() fetches all three dependencies again and returns a new repository. The arguments
    // go in constructor order: data store, module provider, application scope.
    return newInstance(settingsDataStoreProvider.get(), settingsFeatureModuleProvider.get(), applicationScopeProvider.get());
  }

  public static SettingsRepositoryImpl_Factory create(
      f_2<SettingsDataStore> settingsDataStoreProvider,
      f_2<SettingsFeatureModuleProvider> settingsFeatureModuleProvider,
      f_2<P_2> applicationScopeProvider) {
    return new SettingsRepositoryImpl_Factory(settingsDataStoreProvider, settingsFeatureModuleProvider, applicationScopeProvider);
  }

  /**
   * This takes the dependencies directly, so a caller that already holds them can build the
   * repository without a factory.
   */
  public static SettingsRepositoryImpl newInstance(SettingsDataStore settingsDataStore,
      SettingsFeatureModuleProvider settingsFeatureModuleProvider,
      P_2 applicationScope) {
    return new SettingsRepositoryImpl(settingsDataStore, settingsFeatureModuleProvider, applicationScope);
  }
}
