/*
 * Supplies the KeyModule marker as a Boolean, and the value is always true because both get and
 * provide delegate to KeyModule.provide. The create method returns one shared instance kept in a
 * nested holder class. The JVM initialises that holder, and so builds the instance, only on first
 * use.
 */
package com.velteza.deliverytask.presentation.cash.vm;

import dagger.internal.Factory;

public final class CashViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CashViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CashViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CashViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CashViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
