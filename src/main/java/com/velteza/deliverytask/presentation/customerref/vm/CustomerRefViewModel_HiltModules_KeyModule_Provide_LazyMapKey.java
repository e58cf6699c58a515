/*
 * Records the class name that keys the KeyModule entry as a string, plus a static field typed with
 * that class.
 */
package com.velteza.deliverytask.presentation.customerref.vm;

public final class CustomerRefViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.velteza.deliverytask.presentation.customerref.vm.CustomerRefViewModel";

  static CustomerRefViewModel keepFieldType;
}
