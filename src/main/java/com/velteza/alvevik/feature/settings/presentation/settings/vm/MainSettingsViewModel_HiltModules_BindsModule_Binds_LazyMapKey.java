/*
 * Carries the fully qualified name of MainSettingsViewModel as the lazy class key for the
 * BindsModule map entry.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.vm;

public final class MainSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MainSettingsViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel";
}
