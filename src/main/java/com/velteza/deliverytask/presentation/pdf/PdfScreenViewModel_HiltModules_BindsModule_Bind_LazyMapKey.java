package com.velteza.deliverytask.presentation.pdf;

/**
 * Holds the class-name key of {@link PdfScreenViewModel} and a field that keeps a reference to its type.
 */
public final class PdfScreenViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  /**
   * Must equal PdfScreenViewModel's qualified name; update it if the class moves or is renamed.
   */
  public static String lazyClassKeyName = "com.velteza.deliverytask.presentation.pdf.PdfScreenViewModel";

  static PdfScreenViewModel keepFieldType;
}
