/*
 * String form of the KeyModule map key; it must equal the Binds entry's key.
 */
package com.velteza.legacynotes.presentation.addeditnote;

public final class LegacyAddEditNoteViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LegacyAddEditNoteViewModel keepFieldType;

  public static String lazyClassKeyName = "com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel";
}
