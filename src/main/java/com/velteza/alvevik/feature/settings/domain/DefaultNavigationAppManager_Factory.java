package com.velteza.alvevik.feature.settings.domain;

import com.velteza.alvevik.feature.settings.domain.repository.NavigationAppCatalog;
import com.velteza.alvevik.feature.settings.domain.repository.SettingsRepository;

import gi.b_2;
import gi.f_2;

/**
 * Every get() builds a new manager from whatever the two providers return at that moment.
 */
public final class DefaultNavigationAppManager_Factory implements b_2<DefaultNavigationAppManager> {
  private final f_2<SettingsRepository> settingsRepositoryProvider;

  private final f_2<NavigationAppCatalog> navigationAppCatalogProvider;

  private DefaultNavigationAppManager_Factory(f_2<SettingsRepository> settingsRepositoryProvider,
      f_2<NavigationAppCatalog> navigationAppCatalogProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.navigationAppCatalogProvider = navigationAppCatalogProvider;
  }

  @Override
  public DefaultNavigationAppManager get() {
    // The repository is fetched before the catalog. The argument order must match the
    // (SettingsRepository, NavigationAppCatalog) constructor.
    return newInstance(settingsRepositoryProvider.get(), navigationAppCatalogProvider.get());
  }

  public static DefaultNavigationAppManager_Factory create(
      f_2<SettingsRepository> settingsRepositoryProvider,
      f_2<NavigationAppCatalog> navigationAppCatalogProvider) {
    return new DefaultNavigationAppManager_Factory(settingsRepositoryProvider, navigationAppCatalogProvider);
  }

  public static DefaultNavigationAppManager newInstance(SettingsRepository settingsRepository,
      NavigationAppCatalog navigationAppCatalog) {
    return new DefaultNavigationAppManager(settingsRepository, navigationAppCatalog);
  }
}
