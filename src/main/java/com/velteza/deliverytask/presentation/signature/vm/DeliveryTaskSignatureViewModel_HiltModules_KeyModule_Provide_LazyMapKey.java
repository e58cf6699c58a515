package com.velteza.deliverytask.presentation.signature.vm;

/**
 * Holds the view model's class name as a lookup key.
 */
public final class DeliveryTaskSignatureViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal DeliveryTaskSignatureViewModel's fully qualified name, so update it whenever that
   * class is renamed or moved.
   */
  public static String lazyClassKeyName = "com.velteza.deliverytask.presentation.signature.vm.DeliveryTaskSignatureViewModel"; static DeliveryTaskSignatureViewModel keepFieldType;
}
