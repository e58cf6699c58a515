/*
 * Adapts the delegate factory to the BundledDestinationListScreenViewModel.Factory interface, so
 * callers create the view model by passing only its navigation key while the delegate supplies
 * everything else.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.bundleddestinations;

import com.velteza.alvevik.feature.route.api.RouteFeatureNavKeys;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


public final class BundledDestinationListScreenViewModel_Factory_Impl implements BundledDestinationListScreenViewModel.Factory {
  private final BundledDestinationListScreenViewModel_Factory delegateFactory;

  BundledDestinationListScreenViewModel_Factory_Impl(
      BundledDestinationListScreenViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BundledDestinationListScreenViewModel create(RouteFeatureNavKeys.BundledDestinationList nav) {
    return delegateFactory.get(nav);
  }

  /**
   * Wraps one new adapter in an InstanceFactory, so each get on the returned provider hands back
   * that same adapter.
   */
  public static Provider<BundledDestinationListScreenViewModel.Factory> createFactoryProvider(
      BundledDestinationListScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new BundledDestinationListScreenViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same wrapping as createFactoryProvider, differing only in returning the javax.inject Provider
   * type.
   */
  public static javax.inject.Provider<BundledDestinationListScreenViewModel.Factory> create(
      BundledDestinationListScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new BundledDestinationListScreenViewModel_Factory_Impl(delegateFactory));
  }
}
