package com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch;

/**
 * Holds the class name used as the map key for MemberSearchViewModel.
 */
public final class MemberSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Never assigned here. Its declared type alone ties this holder to MemberSearchViewModel.
   */
  static MemberSearchViewModel keepFieldType;

  /**
   * Equals the view model's fully qualified name, so a rename or move needs this string changed
   * too.
   */
  public static String lazyClassKeyName = "com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch.MemberSearchViewModel";
}
