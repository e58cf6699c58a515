package com.velteza.deliverytask.presentation.scanner;

/**
 * Holds the class-name key of {@link ScannerScreenViewModel} and a field that keeps a reference to its type.
 */
public final class ScannerScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same string as the BindsModule key class; both must stay equal to the class name.
   */
  public static String lazyClassKeyName = "com.velteza.deliverytask.presentation.scanner.ScannerScreenViewModel";

  static ScannerScreenViewModel keepFieldType;
}
