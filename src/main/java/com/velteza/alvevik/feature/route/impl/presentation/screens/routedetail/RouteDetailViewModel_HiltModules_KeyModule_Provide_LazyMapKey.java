/*
 * Carries, as a string, the full class name that keys KeyModule's key set entry, plus a field
 * typed as that view model.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.routedetail;

public final class RouteDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RouteDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.velteza.alvevik.feature.route.impl.presentation.screens.routedetail.RouteDetailViewModel";
}
