/*
 * Carries, as a string, the full class name that keys KeyModule's key set entry for this screen,
 * plus a field typed as its view model.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist;

public final class RouteListScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RouteListScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist.RouteListScreenViewModel";
}
