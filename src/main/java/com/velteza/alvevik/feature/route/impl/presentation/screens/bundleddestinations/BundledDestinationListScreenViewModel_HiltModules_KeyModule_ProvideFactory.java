/*
 * Supplies the KeyModule's boolean to Dagger as a Factory<Boolean>. get and the static provide
 * both delegate to KeyModule.provide, so the value is always true, and create returns the one
 * shared instance.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.bundleddestinations;

import dagger.internal.Factory;

public final class BundledDestinationListScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BundledDestinationListScreenViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BundledDestinationListScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building the shared instance until create first touches it; class
   * initialization runs once, even under concurrent first calls.
   */
  private static final class InstanceHolder {
    static final BundledDestinationListScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BundledDestinationListScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
