package com.velteza.multipackagedelivery.presentation.screens.signature.vm;

import gi.c_2;
import gi.f_2;

import nj.a_2;

/**
 * Implements SignatureViewExtensionModel.Factory by forwarding routeId and position, in that
 * order, to delegateFactory.get.
 */
public final class SignatureViewExtensionModel_Factory_Impl implements SignatureViewExtensionModel.Factory {
  private final SignatureViewExtensionModel_Factory delegateFactory;

  SignatureViewExtensionModel_Factory_Impl(SignatureViewExtensionModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SignatureViewExtensionModel create(long routeId, int position) {
    return delegateFactory.get(routeId, position);
  }

  /**
   * This and createFactoryProvider wrap a fresh instance identically. They differ only in declared
   * return type.
   */
  public static a_2<SignatureViewExtensionModel.Factory> create(
      SignatureViewExtensionModel_Factory delegateFactory) {
    return c_2.a(new SignatureViewExtensionModel_Factory_Impl(delegateFactory));
  }

  public static f_2<SignatureViewExtensionModel.Factory> createFactoryProvider(
      SignatureViewExtensionModel_Factory delegateFactory) {
    return c_2.a(new SignatureViewExtensionModel_Factory_Impl(delegateFactory));
  }
}
