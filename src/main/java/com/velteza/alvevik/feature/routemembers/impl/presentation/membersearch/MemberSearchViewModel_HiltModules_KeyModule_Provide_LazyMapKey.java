package com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch;

/**
 * Holds the class name used as the map key for MemberSearchViewModel.
 */
public final class MemberSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Never assigned. Only its type links this holder to MemberSearchViewModel.
   */
  static MemberSearchViewModel keepFieldType;

  /**
   * Must stay equal to the view model's fully qualified name after any rename or package move.
   */
  public static String lazyClassKeyName = "com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch.MemberSearchViewModel";
}
