package com.velteza.legacynotes.presentation.signature.vm;

/**
 * Holds the view model's class name as a lazy map key; keepFieldType keeps the class referenced.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LegacyNotesSignatureViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  // Spelled out to equal LegacyNotesSignatureViewModel's full name; renaming or moving the class
  // leaves this string stale.
  public static String lazyClassKeyName = "com.velteza.legacynotes.presentation.signature.vm.LegacyNotesSignatureViewModel";

  static LegacyNotesSignatureViewModel keepFieldType;
}
