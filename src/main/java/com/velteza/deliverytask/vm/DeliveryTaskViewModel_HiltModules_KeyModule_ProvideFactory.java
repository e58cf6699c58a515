/*
 * Wraps KeyModule.provide in a Factory<Boolean>, so get always yields true. create returns one
 * shared instance.
 */
package com.velteza.deliverytask.vm;

import dagger.internal.Factory;

public final class DeliveryTaskViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeliveryTaskViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeliveryTaskViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built on first access of the holder, and JVM class loading makes that
   * initialization lazy and thread-safe.
   */
  private static final class InstanceHolder {
    static final DeliveryTaskViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeliveryTaskViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
