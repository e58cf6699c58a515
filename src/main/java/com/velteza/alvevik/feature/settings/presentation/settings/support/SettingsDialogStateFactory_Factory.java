package com.velteza.alvevik.feature.settings.presentation.settings.support;

import com.velteza.alvevik.feature.settings.domain.DefaultNavigationAppManager;

import gi.b_2;
import gi.f_2;

/**
 * Produces SettingsDialogStateFactory objects, not dialog states. Each get() resolves the manager
 * provider and wraps the result in a new instance.
 */
public final class SettingsDialogStateFactory_Factory implements b_2<SettingsDialogStateFactory> {
  private final f_2<DefaultNavigationAppManager> defaultNavigationAppManagerProvider;

  private SettingsDialogStateFactory_Factory(
      f_2<DefaultNavigationAppManager> defaultNavigationAppManagerProvider) {
    this.defaultNavigationAppManagerProvider = defaultNavigationAppManagerProvider;
  }

  @Override
  public SettingsDialogStateFactory get() {
    return newInstance(defaultNavigationAppManagerProvider.get());
  }

  public static SettingsDialogStateFactory_Factory create(
      f_2<DefaultNavigationAppManager> defaultNavigationAppManagerProvider) {
    return new SettingsDialogStateFactory_Factory(defaultNavigationAppManagerProvider);
  }

  public static SettingsDialogStateFactory newInstance(
      DefaultNavigationAppManager defaultNavigationAppManager) {
    return new SettingsDialogStateFactory(defaultNavigationAppManager);
  }
}
