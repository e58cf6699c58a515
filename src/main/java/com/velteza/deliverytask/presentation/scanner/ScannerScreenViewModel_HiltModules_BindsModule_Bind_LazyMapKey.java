package com.velteza.deliverytask.presentation.scanner;

/**
 * Holds the class-name key of {@link ScannerScreenViewModel} and a field that keeps a reference to its type.
 */
public final class ScannerScreenViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  /**
   * Must equal ScannerScreenViewModel's qualified name; update it if the class moves or is
   * renamed.
   */
  public static String lazyClassKeyName = "com.velteza.deliverytask.presentation.scanner.ScannerScreenViewModel";

  static ScannerScreenViewModel keepFieldType;
}
