/*
 * Adapts the delegate factory to the RouteDestinationScreenViewModel.Factory interface, so callers
 * create the view model by passing only its navigation key while the delegate resolves the other
 * dependencies.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination;

import com.velteza.alvevik.feature.route.api.RouteFeatureNavKeys;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


public final class RouteDestinationScreenViewModel_Factory_Impl implements RouteDestinationScreenViewModel.Factory {
  private final RouteDestinationScreenViewModel_Factory delegateFactory;

  RouteDestinationScreenViewModel_Factory_Impl(
      RouteDestinationScreenViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RouteDestinationScreenViewModel create(RouteFeatureNavKeys.RouteDestination nav) {
    return delegateFactory.get(nav);
  }

  /**
   * Wraps one new adapter in an InstanceFactory, so every get on the returned provider yields that
   * same adapter.
   */
  public static Provider<RouteDestinationScreenViewModel.Factory> createFactoryProvider(
      RouteDestinationScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RouteDestinationScreenViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same wrapping as createFactoryProvider, returning the javax.inject Provider type instead.
   */
  public static javax.inject.Provider<RouteDestinationScreenViewModel.Factory> create(
      RouteDestinationScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RouteDestinationScreenViewModel_Factory_Impl(delegateFactory));
  }
}
