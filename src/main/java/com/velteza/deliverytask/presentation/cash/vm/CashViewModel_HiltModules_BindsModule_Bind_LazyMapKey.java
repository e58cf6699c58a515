/*
 * Holds CashViewModel's class name as a string, so that the BindsModule map entry can be keyed by
 * name; keepFieldType ties this holder to the CashViewModel type.
 */
package com.velteza.deliverytask.presentation.cash.vm;

public final class CashViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName = "com.velteza.deliverytask.presentation.cash.vm.CashViewModel";

  static CashViewModel keepFieldType;
}
