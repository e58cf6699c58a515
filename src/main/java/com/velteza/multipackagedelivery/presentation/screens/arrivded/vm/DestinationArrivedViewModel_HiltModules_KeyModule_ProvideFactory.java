/*
 * Supplies the key-set marker from KeyModule.provide, which get returns boxed as a Boolean.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm;

import dagger.internal.Factory;

public final class DestinationArrivedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DestinationArrivedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DestinationArrivedViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * create returns this one shared instance, built when the holder class is first initialized,
   * which the JVM does at most once.
   */
  private static final class InstanceHolder {
    static final DestinationArrivedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DestinationArrivedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
