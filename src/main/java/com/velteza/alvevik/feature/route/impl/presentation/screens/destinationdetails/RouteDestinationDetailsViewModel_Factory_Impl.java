/*
 * Adapts RouteDestinationDetailsViewModel_Factory to RouteDestinationDetailsViewModel.Factory, so
 * a caller can create the view model by passing only the destination nav key.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destinationdetails;

import com.velteza.alvevik.feature.route.api.RouteFeatureNavKeys;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class RouteDestinationDetailsViewModel_Factory_Impl implements RouteDestinationDetailsViewModel.Factory {
  private final RouteDestinationDetailsViewModel_Factory delegateFactory;

  RouteDestinationDetailsViewModel_Factory_Impl(
      RouteDestinationDetailsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Forwards the key unchanged to the wrapped factory's get, so each call returns a new view
   * model.
   */
  @Override
  public RouteDestinationDetailsViewModel create(RouteFeatureNavKeys.RouteDestinationDetails routeDestinationDetails) {
    return delegateFactory.get(routeDestinationDetails);
  }

  /**
   * Both static methods wrap one adapter instance in InstanceFactory, so every get on the returned
   * provider returns that same adapter. They differ only in whether the result is typed as
   * javax.inject.Provider or dagger.internal.Provider.
   */
  public static javax.inject.Provider<RouteDestinationDetailsViewModel.Factory> create(
      RouteDestinationDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RouteDestinationDetailsViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<RouteDestinationDetailsViewModel.Factory> createFactoryProvider(
      RouteDestinationDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RouteDestinationDetailsViewModel_Factory_Impl(delegateFactory));
  }
}
