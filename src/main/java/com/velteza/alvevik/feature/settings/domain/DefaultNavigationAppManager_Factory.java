/*
 * Supplies DefaultNavigationAppManager instances to Dagger from two providers, a
 * SettingsRepository provider and a NavigationAppCatalog provider. create stores both providers
 * without resolving them. Each get() resolves them in that order and passes the results to
 * newInstance, which calls the constructor directly.
 */
package com.velteza.alvevik.feature.settings.domain;

import com.velteza.alvevik.feature.settings.domain.repository.NavigationAppCatalog;
import com.velteza.alvevik.feature.settings.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultNavigationAppManager_Factory implements Factory<DefaultNavigationAppManager> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<NavigationAppCatalog> navigationAppCatalogProvider;

  private DefaultNavigationAppManager_Factory(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<NavigationAppCatalog> navigationAppCatalogProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.navigationAppCatalogProvider = navigationAppCatalogProvider;
  }

  @Override
  public DefaultNavigationAppManager get() {
    // Dependencies are fetched on every call and not cached here, so any reuse of a repository or
    // catalog depends on the providers themselves.
    return newInstance(settingsRepositoryProvider.get(), navigationAppCatalogProvider.get());
  }

  public static DefaultNavigationAppManager_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<NavigationAppCatalog> navigationAppCatalogProvider) {
    // The constructor is private, so create is the only way to obtain this factory.
    return new DefaultNavigationAppManager_Factory(settingsRepositoryProvider, navigationAppCatalogProvider);
  }

  public static DefaultNavigationAppManager newInstance(SettingsRepository settingsRepository,
      NavigationAppCatalog navigationAppCatalog) {
    return new DefaultNavigationAppManager(settingsRepository, navigationAppCatalog);
  }
}
