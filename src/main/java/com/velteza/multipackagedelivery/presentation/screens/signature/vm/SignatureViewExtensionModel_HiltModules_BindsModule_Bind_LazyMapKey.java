/*
 * Class name string that serves as the lazy key for bind; it must stay equal to
 * SignatureViewExtensionModel's fully qualified name.
 */
package com.velteza.multipackagedelivery.presentation.screens.signature.vm;

public final class SignatureViewExtensionModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName = "com.velteza.multipackagedelivery.presentation.screens.signature.vm.SignatureViewExtensionModel";

  static SignatureViewExtensionModel keepFieldType;
}
