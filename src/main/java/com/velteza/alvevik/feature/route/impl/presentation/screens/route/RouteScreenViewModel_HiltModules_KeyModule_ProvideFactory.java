/*
 * Supplies, through one shared instance, the true value that KeyModule.provide adds to the key
 * set.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route;

import dagger.internal.Factory;

public final class RouteScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RouteScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RouteScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created once, when the holder class is first initialized by create.
   */
  private static final class InstanceHolder {
    static final RouteScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RouteScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
