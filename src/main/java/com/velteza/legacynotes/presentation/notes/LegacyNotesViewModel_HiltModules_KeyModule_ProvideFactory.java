/*
 * Wraps KeyModule.provide() as a Boolean Factory: get() boxes the constant true on each call.
 * create() returns a single shared instance, built on first access through InstanceHolder's class
 * initialization.
 */
package com.velteza.legacynotes.presentation.notes;

import dagger.internal.Factory;

public final class LegacyNotesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LegacyNotesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LegacyNotesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LegacyNotesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LegacyNotesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
