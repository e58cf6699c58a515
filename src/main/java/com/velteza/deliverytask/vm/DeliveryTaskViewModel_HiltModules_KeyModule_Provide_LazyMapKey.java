package com.velteza.deliverytask.vm;

/**
 * Holds the view model's class name as a lookup key.
 */
public final class DeliveryTaskViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal DeliveryTaskViewModel's fully qualified name and must follow any rename or move.
   */
  public static String lazyClassKeyName = "com.velteza.deliverytask.vm.DeliveryTaskViewModel"; static DeliveryTaskViewModel keepFieldType;
}
