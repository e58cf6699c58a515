package com.velteza.legacynotes.presentation.preview;

/**
 * Holds the view model's class name as a lazy map key; keepFieldType keeps the class referenced.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LegacyNotePreviewViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  // Spelled out to equal LegacyNotePreviewViewModel's full name; renaming or moving the class
  // leaves this string stale.
  public static String lazyClassKeyName = "com.velteza.legacynotes.presentation.preview.LegacyNotePreviewViewModel";

  static LegacyNotePreviewViewModel keepFieldType;
}
