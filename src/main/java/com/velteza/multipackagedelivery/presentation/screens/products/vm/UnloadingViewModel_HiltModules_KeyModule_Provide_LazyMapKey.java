/*
 * Holds the class name string used as the lazy key for KeyModule.provide; it must equal
 * UnloadingViewModel's fully qualified name.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.vm;

public final class UnloadingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadingViewModel";

  static UnloadingViewModel keepFieldType;
}
