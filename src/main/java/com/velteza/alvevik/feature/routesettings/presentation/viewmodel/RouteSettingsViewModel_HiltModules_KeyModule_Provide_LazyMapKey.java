package com.velteza.alvevik.feature.routesettings.presentation.viewmodel;

/**
 * Holds the class name used as the map key for RouteSettingsViewModel.
 */
public final class RouteSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Never assigned. Only its declared type links this holder to RouteSettingsViewModel.
   */
  static RouteSettingsViewModel keepFieldType;

  /**
   * Has to track the view model's fully qualified name through any rename or package move.
   */
  public static String lazyClassKeyName = "com.velteza.alvevik.feature.routesettings.presentation.viewmodel.RouteSettingsViewModel";
}
