/*
 * Adapts RouteDetailViewModel_Factory to the RouteDetailViewModel.Factory interface, so
 * create(navKey) forwards straight to the delegate's get. Both static methods wrap a new adapter
 * around the given delegate in an InstanceFactory, which hands back that same adapter every time
 * it is asked.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.routedetail;

import com.velteza.alvevik.feature.route.api.RouteFeatureNavKeys;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


public final class RouteDetailViewModel_Factory_Impl implements RouteDetailViewModel.Factory {
  private final RouteDetailViewModel_Factory delegateFactory;

  RouteDetailViewModel_Factory_Impl(RouteDetailViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RouteDetailViewModel create(RouteFeatureNavKeys.RouteDetail navKey) {
    return delegateFactory.get(navKey);
  }

  /**
   * Behaves like createFactoryProvider but is typed as javax.inject.Provider; each call makes a
   * new adapter around the same delegate.
   */
  public static javax.inject.Provider<RouteDetailViewModel.Factory> create(
      RouteDetailViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RouteDetailViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<RouteDetailViewModel.Factory> createFactoryProvider(
      RouteDetailViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RouteDetailViewModel_Factory_Impl(delegateFactory));
  }
}
