/*
 * Provides SettingsDialogStateFactory instances, whose only constructor argument is a
 * DefaultNavigationAppManager. This factory holds just the manager provider. get() pulls a manager
 * from it and forwards it to newInstance, so that provider, not this class, decides the manager's
 * lifetime.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.support;

import com.velteza.alvevik.feature.settings.domain.DefaultNavigationAppManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsDialogStateFactory_Factory implements Factory<SettingsDialogStateFactory> {
  private final Provider<DefaultNavigationAppManager> defaultNavigationAppManagerProvider;

  private SettingsDialogStateFactory_Factory(
      Provider<DefaultNavigationAppManager> defaultNavigationAppManagerProvider) {
    this.defaultNavigationAppManagerProvider = defaultNavigationAppManagerProvider;
  }

  @Override
  public SettingsDialogStateFactory get() {
    // Whatever the manager provider returns goes straight to the constructor, and nothing is
    // checked here.
    return newInstance(defaultNavigationAppManagerProvider.get());
  }

  public static SettingsDialogStateFactory_Factory create(
      Provider<DefaultNavigationAppManager> defaultNavigationAppManagerProvider) {
    return new SettingsDialogStateFactory_Factory(defaultNavigationAppManagerProvider);
  }

  public static SettingsDialogStateFactory newInstance(
      DefaultNavigationAppManager defaultNavigationAppManager) {
    return new SettingsDialogStateFactory(defaultNavigationAppManager);
  }
}
