/*
 * Supplies KeyModule's constant true as a Boolean. The factory is stateless, so create() returns
 * one instance held in a nested class.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation;

import dagger.internal.Factory;

public final class RouteMembersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive from provide() is autoboxed to satisfy Factory<Boolean>.
    return provide();
  }

  public static RouteMembersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class initialises on first access, giving one lazily built, shared factory.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RouteMembersViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RouteMembersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RouteMembersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
