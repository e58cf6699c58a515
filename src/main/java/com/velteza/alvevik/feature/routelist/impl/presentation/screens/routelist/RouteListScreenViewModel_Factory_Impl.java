/*
 * Adapts RouteListScreenViewModel_Factory to the RouteListScreenViewModel.Factory interface, so
 * create(navKey) simply forwards to the delegate's get. The two static methods each wrap a fresh
 * adapter around the given delegate in an InstanceFactory, which returns that one adapter on every
 * request.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist;

import com.velteza.alvevik.feature.routelist.api.RouteListNavKeys;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


public final class RouteListScreenViewModel_Factory_Impl implements RouteListScreenViewModel.Factory {
  private final RouteListScreenViewModel_Factory delegateFactory;

  RouteListScreenViewModel_Factory_Impl(RouteListScreenViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RouteListScreenViewModel create(RouteListNavKeys.RouteList navKey) {
    return delegateFactory.get(navKey);
  }

  /**
   * Same behaviour as createFactoryProvider, but typed as javax.inject.Provider.
   */
  public static javax.inject.Provider<RouteListScreenViewModel.Factory> create(
      RouteListScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RouteListScreenViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<RouteListScreenViewModel.Factory> createFactoryProvider(
      RouteListScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RouteListScreenViewModel_Factory_Impl(delegateFactory));
  }
}
