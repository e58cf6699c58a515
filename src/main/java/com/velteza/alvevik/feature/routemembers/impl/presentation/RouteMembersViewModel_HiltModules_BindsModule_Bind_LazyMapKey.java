/*
 * Holds the class key name for BindsModule's map entry, next to a static field typed as
 * RouteMembersViewModel.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation;

public final class RouteMembersViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static RouteMembersViewModel keepFieldType;

  /**
   * This string must stay equal to RouteMembersViewModel's fully qualified name for the key to
   * match.
   */
  public static String lazyClassKeyName = "com.velteza.alvevik.feature.routemembers.impl.presentation.RouteMembersViewModel";
}
