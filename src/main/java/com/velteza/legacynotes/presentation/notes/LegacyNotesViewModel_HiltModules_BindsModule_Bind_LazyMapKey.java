/*
 * String form of the Binds map key; it must match LegacyNotesViewModel's actual qualified name.
 */
package com.velteza.legacynotes.presentation.notes;

public final class LegacyNotesViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static LegacyNotesViewModel keepFieldType;

  public static String lazyClassKeyName = "com.velteza.legacynotes.presentation.notes.LegacyNotesViewModel";
}
