package app.navigation.routing;

public final class NavigationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NavigationViewModel keepFieldType;

  /**
   * Plain-text class name that won't follow a rename or move of NavigationViewModel.
   */
  public static String lazyClassKeyName = "app.navigation.routing.NavigationViewModel";
}
