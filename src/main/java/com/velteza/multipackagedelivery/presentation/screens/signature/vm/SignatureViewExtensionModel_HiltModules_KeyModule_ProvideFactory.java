/*
 * Wraps KeyModule.provide as a Factory<Boolean>. create returns a single shared instance, created
 * lazily through the nested holder class the first time create runs, and get just forwards to
 * provide.
 */
package com.velteza.multipackagedelivery.presentation.screens.signature.vm;

import dagger.internal.Factory;

public final class SignatureViewExtensionModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SignatureViewExtensionModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SignatureViewExtensionModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SignatureViewExtensionModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignatureViewExtensionModel_HiltModules_KeyModule_ProvideFactory();
  }
}
