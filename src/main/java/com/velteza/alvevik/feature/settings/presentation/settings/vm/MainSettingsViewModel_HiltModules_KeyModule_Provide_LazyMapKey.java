/*
 * Carries the fully qualified name of MainSettingsViewModel as the lazy class key for the
 * KeyModule key-set entry.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.vm;

public final class MainSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MainSettingsViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel";
}
