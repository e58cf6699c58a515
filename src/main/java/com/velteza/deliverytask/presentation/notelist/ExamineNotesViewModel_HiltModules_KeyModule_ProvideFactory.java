/*
 * Supplies KeyModule's Boolean key-set value as a Dagger Factory. create always returns one shared
 * instance, built lazily by the holder class. get and provide both delegate to KeyModule.provide,
 * so the value is always true.
 */
package com.velteza.deliverytask.presentation.notelist;

import dagger.internal.Factory;

public final class ExamineNotesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExamineNotesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExamineNotesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is created when this class first loads, on the first create call, with
   * no explicit locking.
   */
  private static final class InstanceHolder {
    static final ExamineNotesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExamineNotesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
