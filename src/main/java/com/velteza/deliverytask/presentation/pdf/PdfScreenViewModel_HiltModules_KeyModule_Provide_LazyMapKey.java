package com.velteza.deliverytask.presentation.pdf;

/**
 * Holds the class-name key of {@link PdfScreenViewModel} and a field that keeps a reference to its type.
 */
public final class PdfScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same string as the BindsModule key class; both must equal the class name.
   */
  public static String lazyClassKeyName = "com.velteza.deliverytask.presentation.pdf.PdfScreenViewModel";

  static PdfScreenViewModel keepFieldType;
}
