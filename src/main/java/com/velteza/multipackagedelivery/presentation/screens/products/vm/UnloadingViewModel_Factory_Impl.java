/*
 * Adapts UnloadingViewModel_Factory to the UnloadingViewModel.Factory interface, so callers supply
 * only the four runtime values while the delegate supplies the injected dependencies.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.vm;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


public final class UnloadingViewModel_Factory_Impl implements UnloadingViewModel.Factory {
  private final UnloadingViewModel_Factory delegateFactory;

  UnloadingViewModel_Factory_Impl(UnloadingViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UnloadingViewModel create(long routeId, int position, String locationId,
      boolean addUnplannedProduct) {
    // Each call yields a new view model, because the delegate's get always reaches newInstance.
    return delegateFactory.get(routeId, position, locationId, addUnplannedProduct);
  }

  /**
   * Both static methods wrap one new adapter in an InstanceFactory that returns that same adapter
   * on every get; they differ only in the Provider type returned.
   */
  public static javax.inject.Provider<UnloadingViewModel.Factory> create(UnloadingViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new UnloadingViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<UnloadingViewModel.Factory> createFactoryProvider(
      UnloadingViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new UnloadingViewModel_Factory_Impl(delegateFactory));
  }
}
