/*
 * Holds RouteSearchScreenViewModel's fully qualified name as the string map key for the
 * BindsModule binding.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.search;

public final class RouteSearchScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RouteSearchScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.velteza.alvevik.feature.routelist.impl.presentation.screens.search.RouteSearchScreenViewModel";
}
