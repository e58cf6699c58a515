/*
 * Supplies, through one shared instance, the true value that KeyModule.provide contributes to the
 * key set.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destinationdetails;

import dagger.internal.Factory;

public final class RouteDestinationDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true returned by provide into a Boolean.
    return provide();
  }

  public static RouteDestinationDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RouteDestinationDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created when InstanceHolder is first initialized, on the first call to create, and
   * JVM class initialization runs that only once.
   */
  private static final class InstanceHolder {
    static final RouteDestinationDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RouteDestinationDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
