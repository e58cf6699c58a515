/*
 * Supplies KeyModule's Boolean key-set value as a Dagger Factory. create always returns one shared
 * instance, built lazily by the holder class on first use. get and provide both delegate to
 * KeyModule.provide, so the value is always true.
 */
package com.velteza.deliverytask.presentation.customerref.vm;

import dagger.internal.Factory;

public final class CustomerRefViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CustomerRefViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomerRefViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is created when this class is first loaded, on the first create call,
   * with no explicit locking.
   */
  private static final class InstanceHolder {
    static final CustomerRefViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomerRefViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
