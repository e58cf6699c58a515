/*
 * Names the lazy map key for the KeyModule binding as the class's full name string; the typed
 * field keeps that class referenced.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.bundleddestinations;

public final class BundledDestinationListScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BundledDestinationListScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.velteza.alvevik.feature.route.impl.presentation.screens.bundleddestinations.BundledDestinationListScreenViewModel";
}
