/*
 * Exposes KeyModule.provide as a Factory<Boolean>, so get always returns a boxed true. create
 * hands back one shared instance instead of building a new one each time.
 */
package com.velteza.deliverytask.presentation.signature.vm;

import dagger.internal.Factory;

public final class DeliveryTaskSignatureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeliveryTaskSignatureViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeliveryTaskSignatureViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded only when INSTANCE is first read, and JVM class initialization
   * makes that creation lazy and thread-safe.
   */
  private static final class InstanceHolder {
    static final DeliveryTaskSignatureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeliveryTaskSignatureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
