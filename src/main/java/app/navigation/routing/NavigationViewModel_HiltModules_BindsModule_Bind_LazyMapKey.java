package app.navigation.routing;

public final class NavigationViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static NavigationViewModel keepFieldType;

  /**
   * Holds NavigationViewModel's full class name as plain text, so a rename or move won't update
   * it.
   */
  public static String lazyClassKeyName = "app.navigation.routing.NavigationViewModel";
}
