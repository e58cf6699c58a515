/*
 * Supplies KeyModule's key set value, so get boxes the true from provide. create always returns
 * the single factory that InstanceHolder builds on first use.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist;

import dagger.internal.Factory;

public final class RouteListScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RouteListScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RouteListScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RouteListScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RouteListScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
