/*
 * Holds the fully qualified name behind the LazyClassKey of KeyModule.provide, with keepFieldType
 * keeping a typed reference to RouteScreenViewModel.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route;

public final class RouteScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RouteScreenViewModel keepFieldType;

  /**
   * This must equal the BindsModule key string, or the two maps name different classes.
   */
  public static String lazyClassKeyName = "com.velteza.alvevik.feature.route.impl.presentation.screens.route.RouteScreenViewModel";
}
