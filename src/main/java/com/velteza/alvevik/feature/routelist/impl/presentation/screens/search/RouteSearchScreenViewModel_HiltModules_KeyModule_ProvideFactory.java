/*
 * Supplies the Boolean for KeyModule's key-set entry as a singleton factory. create returns one
 * shared instance, held in a nested holder class that the JVM initializes on first access. get and
 * provide both delegate to KeyModule.provide, which returns true.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.search;

import dagger.internal.Factory;

public final class RouteSearchScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RouteSearchScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RouteSearchScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RouteSearchScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RouteSearchScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
