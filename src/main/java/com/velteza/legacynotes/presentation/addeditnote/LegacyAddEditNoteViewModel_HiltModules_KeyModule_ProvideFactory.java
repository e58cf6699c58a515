/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean: get() boxes its constant true.
 * create() hands back one shared instance held in InstanceHolder, which the JVM initializes once,
 * on first use.
 */
package com.velteza.legacynotes.presentation.addeditnote;

import dagger.internal.Factory;

public final class LegacyAddEditNoteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LegacyAddEditNoteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LegacyAddEditNoteViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LegacyAddEditNoteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LegacyAddEditNoteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
