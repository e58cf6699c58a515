package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist;

import com.velteza.alvevik.feature.routelist.api.RouteListNavKeys;

import gi.c_2;
import gi.f_2;

import nj.a_2;

/**
 * Adapts the delegate to RouteListScreenViewModel.Factory, so callers pass only the route-list
 * navigation key.
 */
public final class RouteListScreenViewModel_Factory_Impl implements RouteListScreenViewModel.Factory {
  private final RouteListScreenViewModel_Factory delegateFactory;

  RouteListScreenViewModel_Factory_Impl(RouteListScreenViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RouteListScreenViewModel create(RouteListNavKeys.RouteList navKey) {
    // Each call yields a fresh view model through the delegate.
    return delegateFactory.get(navKey);
  }

  public static a_2<RouteListScreenViewModel.Factory> create(
      RouteListScreenViewModel_Factory delegateFactory) {
    return c_2.a(new RouteListScreenViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Does the same as create above and differs only in the declared return type.
   */
  public static f_2<RouteListScreenViewModel.Factory> createFactoryProvider(
      RouteListScreenViewModel_Factory delegateFactory) {
    return c_2.a(new RouteListScreenViewModel_Factory_Impl(delegateFactory));
  }
}
