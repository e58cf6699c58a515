package com.velteza.alvevik.feature.route.impl.presentation.screens.routedetail;

import com.velteza.alvevik.feature.route.api.RouteFeatureNavKeys;

import gi.c_2;
import gi.f_2;

import nj.a_2;

/**
 * Adapts the delegate to RouteDetailViewModel.Factory, so callers pass only the navigation key.
 */
public final class RouteDetailViewModel_Factory_Impl implements RouteDetailViewModel.Factory {
  private final RouteDetailViewModel_Factory delegateFactory;

  RouteDetailViewModel_Factory_Impl(RouteDetailViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RouteDetailViewModel create(RouteFeatureNavKeys.RouteDetail navKey) {
    // Each call yields a fresh view model through the delegate.
    return delegateFactory.get(navKey);
  }

  public static a_2<RouteDetailViewModel.Factory> create(
      RouteDetailViewModel_Factory delegateFactory) {
    return c_2.a(new RouteDetailViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Does the same as create above and differs only in the declared return type.
   */
  public static f_2<RouteDetailViewModel.Factory> createFactoryProvider(
      RouteDetailViewModel_Factory delegateFactory) {
    return c_2.a(new RouteDetailViewModel_Factory_Impl(delegateFactory));
  }
}
