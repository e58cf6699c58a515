/*
 * Exposes KeyModule.provide as a Factory<Boolean>. Every create call returns one shared instance,
 * and get simply delegates to the static provide.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.vm;

import dagger.internal.Factory;

public final class UnloadingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UnloadingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UnloadingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM initialises INSTANCE only when create first touches this nested class.
   */
  private static final class InstanceHolder {
    static final UnloadingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UnloadingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
