/*
 * Holds CashViewModel's class name as the string key for the KeyModule entry, matching the
 * BindsModule key, and keepFieldType refers to the same type.
 */
package com.velteza.deliverytask.presentation.cash.vm;

public final class CashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.velteza.deliverytask.presentation.cash.vm.CashViewModel";

  static CashViewModel keepFieldType;
}
