/*
 * Supplies KeyModule's boolean to Dagger as a Factory<Boolean>; get and the static provide both
 * delegate to KeyModule.provide, so the value is always true.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination;

import dagger.internal.Factory;

public final class RouteDestinationScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RouteDestinationScreenViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RouteDestinationScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers creating the shared instance until create first touches it; class
   * initialization runs once, even under concurrent first calls.
   */
  private static final class InstanceHolder {
    static final RouteDestinationScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RouteDestinationScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
