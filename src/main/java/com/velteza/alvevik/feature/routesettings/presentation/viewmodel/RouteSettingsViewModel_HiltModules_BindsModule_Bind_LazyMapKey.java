package com.velteza.alvevik.feature.routesettings.presentation.viewmodel;

/**
 * Holds the class name used as the map key for RouteSettingsViewModel.
 */
public final class RouteSettingsViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  /**
   * Never assigned. Its type alone ties this holder to RouteSettingsViewModel.
   */
  static RouteSettingsViewModel keepFieldType;

  /**
   * Must equal RouteSettingsViewModel's fully qualified name, so a rename or move needs this
   * updated.
   */
  public static String lazyClassKeyName = "com.velteza.alvevik.feature.routesettings.presentation.viewmodel.RouteSettingsViewModel";
}
