package com.velteza.legacynotes.presentation.photo;

/**
 * Holds the view model's class name as a lazy map key; keepFieldType keeps the class referenced.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PhotoScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Spelled out to equal PhotoScreenViewModel's full name; renaming or moving the class leaves
  // this string stale.
  public static String lazyClassKeyName = "com.velteza.legacynotes.presentation.photo.PhotoScreenViewModel";

  static PhotoScreenViewModel keepFieldType;
}
