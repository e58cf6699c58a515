/*
 * Wraps KeyModule.provide in a Factory<Boolean>. get boxes its constant true, and create returns
 * the one shared instance.
 */
package com.velteza.alvevik.feature.routesettings.presentation.viewmodel;

import dagger.internal.Factory;

public final class RouteSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RouteSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RouteSettingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded on the first create call, so JVM class initialization makes the single instance lazy
   * and thread-safe.
   */
  private static final class InstanceHolder {
    static final RouteSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RouteSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
