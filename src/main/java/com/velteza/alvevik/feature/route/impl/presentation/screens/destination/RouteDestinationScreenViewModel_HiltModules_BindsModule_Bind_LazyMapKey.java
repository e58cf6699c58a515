/*
 * Names the BindsModule binding's lazy map key as the class's full name string; the typed field
 * keeps that class referenced.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination;

public final class RouteDestinationScreenViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static RouteDestinationScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.velteza.alvevik.feature.route.impl.presentation.screens.destination.RouteDestinationScreenViewModel";
}
