/*
 * Supplies KeyModule's constant true as a boxed Boolean and delegates to KeyModule.provide, so the
 * value has a single source.
 */
package com.velteza.deliverytask.presentation.scanner;

import dagger.internal.Factory;

public final class ScannerScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScannerScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScannerScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built on the first call to create, and class initialization ensures that only one
   * instance exists.
   */
  private static final class InstanceHolder {
    static final ScannerScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScannerScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
