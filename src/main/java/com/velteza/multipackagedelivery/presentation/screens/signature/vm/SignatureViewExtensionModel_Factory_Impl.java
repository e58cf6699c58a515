/*
 * Adapts SignatureViewExtensionModel_Factory to the SignatureViewExtensionModel.Factory interface,
 * so callers pass only routeId and position while the delegate fills in the injected dependencies.
 */
package com.velteza.multipackagedelivery.presentation.screens.signature.vm;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


public final class SignatureViewExtensionModel_Factory_Impl implements SignatureViewExtensionModel.Factory {
  private final SignatureViewExtensionModel_Factory delegateFactory;

  SignatureViewExtensionModel_Factory_Impl(SignatureViewExtensionModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SignatureViewExtensionModel create(long routeId, int position) {
    return delegateFactory.get(routeId, position);
  }

  public static javax.inject.Provider<SignatureViewExtensionModel.Factory> create(
      SignatureViewExtensionModel_Factory delegateFactory) {
    return InstanceFactory.create(new SignatureViewExtensionModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same result as create: both wrap a single new adapter in an InstanceFactory that returns that
   * same adapter on every get. Only the declared Provider type differs.
   */
  public static Provider<SignatureViewExtensionModel.Factory> createFactoryProvider(
      SignatureViewExtensionModel_Factory delegateFactory) {
    return InstanceFactory.create(new SignatureViewExtensionModel_Factory_Impl(delegateFactory));
  }
}
