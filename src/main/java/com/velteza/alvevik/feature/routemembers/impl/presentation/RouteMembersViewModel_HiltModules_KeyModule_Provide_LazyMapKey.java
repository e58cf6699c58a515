/*
 * Holds the class key name for KeyModule's key-set entry, next to a static field typed as
 * RouteMembersViewModel.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation;

public final class RouteMembersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RouteMembersViewModel keepFieldType;

  /**
   * This string must equal RouteMembersViewModel's fully qualified name and the BindsModule key
   * string.
   */
  public static String lazyClassKeyName = "com.velteza.alvevik.feature.routemembers.impl.presentation.RouteMembersViewModel";
}
