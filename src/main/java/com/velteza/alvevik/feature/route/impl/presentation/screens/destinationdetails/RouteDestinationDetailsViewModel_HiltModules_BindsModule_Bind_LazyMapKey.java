/*
 * Holds the fully qualified name behind the LazyClassKey of BindsModule.bind, so the key can be
 * expressed as a string. keepFieldType is a static field typed as RouteDestinationDetailsViewModel
 * that keeps a typed reference to that class.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destinationdetails;

public final class RouteDestinationDetailsViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static RouteDestinationDetailsViewModel keepFieldType;

  /**
   * This string must match the view model's package and class name exactly. Moving or renaming the
   * class without updating it breaks the key.
   */
  public static String lazyClassKeyName = "com.velteza.alvevik.feature.route.impl.presentation.screens.destinationdetails.RouteDestinationDetailsViewModel";
}
