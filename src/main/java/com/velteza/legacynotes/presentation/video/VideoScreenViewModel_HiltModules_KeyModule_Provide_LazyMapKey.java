package com.velteza.legacynotes.presentation.video;

// Holds the view model class name used as a lazy map key.
public final class VideoScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static VideoScreenViewModel keepFieldType;

  /**
   * Must equal VideoScreenViewModel's fully qualified name; update it when moving the class.
   */
  public static String lazyClassKeyName = "com.velteza.legacynotes.presentation.video.VideoScreenViewModel";

}
