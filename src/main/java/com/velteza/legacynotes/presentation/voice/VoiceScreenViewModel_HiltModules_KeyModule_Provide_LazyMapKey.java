package com.velteza.legacynotes.presentation.voice;

// Holds the view model class name used as a lazy map key.
public final class VoiceScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static VoiceScreenViewModel keepFieldType;

  /**
   * Must equal VoiceScreenViewModel's fully qualified name; update it when moving the class.
   */
  public static String lazyClassKeyName = "com.velteza.legacynotes.presentation.voice.VoiceScreenViewModel";

}
