/*
 * Records DestinationArrivedViewModel's fully qualified name as the string form of KeyModule's
 * lazy class key.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm;

public final class DestinationArrivedViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedViewModel";

  static DestinationArrivedViewModel keepFieldType;
}
