/*
 * Lets the fragment's component inject a MultiPackageDeliveryHostFragment;
 * Hilt_MultiPackageDeliveryHostFragment casts its component to this type.
 */
package com.velteza.multipackagedelivery.presentation;

public interface MultiPackageDeliveryHostFragment_GeneratedInjector {
  void injectMultiPackageDeliveryHostFragment(MultiPackageDeliveryHostFragment multiPackageDeliveryHostFragment);
}
