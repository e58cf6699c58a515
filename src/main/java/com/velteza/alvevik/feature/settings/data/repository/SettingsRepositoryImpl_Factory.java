/*
 * Builds SettingsRepositoryImpl for the Dagger graph from a SettingsDataStore, the
 * SettingsFeatureModuleProvider and a CoroutineScope. create() keeps the three Providers, and
 * get() resolves them in that order and passes the values to newInstance, which invokes the
 * constructor, so every get() produces a new repository object.
 */
package com.velteza.alvevik.feature.settings.data.repository;

import com.velteza.alvevik.feature.settings.SettingsFeatureModuleProvider;
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingsDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SettingsRepositoryImpl_Factory implements Factory<SettingsRepositoryImpl> {
  private final Provider<SettingsDataStore> settingsDataStoreProvider;

  private final Provider<SettingsFeatureModuleProvider> settingsFeatureModuleProvider;

  /**
   * Handed to the repository as applicationScope; the factory only forwards it.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  private SettingsRepositoryImpl_Factory(
      Provider<SettingsDataStore> settingsDataStoreProvider,
      Provider<SettingsFeatureModuleProvider> settingsFeatureModuleProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.settingsDataStoreProvider = settingsDataStoreProvider;
    this.settingsFeatureModuleProvider = settingsFeatureModuleProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public SettingsRepositoryImpl get() {
    // All three dependencies are resolved at call time, so a Provider that returns a different
    // object on each call gives each repository its own instance.
    return newInstance(settingsDataStoreProvider.get(), settingsFeatureModuleProvider.get(), applicationScopeProvider.get());
  }

  public static SettingsRepositoryImpl_Factory create(
      Provider<SettingsDataStore> settingsDataStoreProvider,
      Provider<SettingsFeatureModuleProvider> settingsFeatureModuleProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new SettingsRepositoryImpl_Factory(settingsDataStoreProvider, settingsFeatureModuleProvider, applicationScopeProvider);
  }

  /**
   * Bypasses the Providers for callers that already hold the three values.
   */
  public static SettingsRepositoryImpl newInstance(SettingsDataStore settingsDataStore,
      SettingsFeatureModuleProvider settingsFeatureModuleProvider,
      CoroutineScope applicationScope) {
    return new SettingsRepositoryImpl(settingsDataStore, settingsFeatureModuleProvider, applicationScope);
  }
}
