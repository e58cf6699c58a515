/*
 * Adapts PdfScreenViewModel_Factory to the PdfScreenViewModel.Factory interface, so callers create
 * a view model from a PdfScreenConfig alone while the delegate supplies the injected use case.
 * Each static method wraps one new adapter in an InstanceFactory, which returns that same adapter
 * on every get.
 */
package com.velteza.deliverytask.presentation.pdf;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import dagger.internal.Factory;

public final class PdfScreenViewModel_Factory_Impl implements PdfScreenViewModel.Factory {
  private final PdfScreenViewModel_Factory delegateFactory;

  PdfScreenViewModel_Factory_Impl(PdfScreenViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PdfScreenViewModel create(PdfScreenConfig config) {
    return delegateFactory.get(config);
  }

  public static Provider<PdfScreenViewModel.Factory> createFactoryProvider(
      PdfScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PdfScreenViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Builds the same adapter as createFactoryProvider and differs only in its declared return type.
   */
  public static Factory<PdfScreenViewModel.Factory> create(
      PdfScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PdfScreenViewModel_Factory_Impl(delegateFactory));
  }
}
