/*
 * Exposes KeyModule's constant true as a Dagger Factory. The factory has no state, so create
 * returns one shared instance from InstanceHolder, which is initialized the first time create
 * runs.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.vm;

import dagger.internal.Factory;

public final class MainSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MainSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MainSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MainSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
