/*
 * Builds a RouteCrewUiStateMapper from a members label provider and an Android Context. create
 * stores the two providers, and get reads both and hands them to newInstance, which returns a new
 * mapper on every call.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route;

import android.content.Context;

import com.velteza.alvevik.feature.routemembers.api.RouteMembersLabelProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RouteCrewUiStateMapper_Factory implements Factory<RouteCrewUiStateMapper> {
  private final Provider<RouteMembersLabelProvider> routeMembersLabelProvider;

  /**
   * Whatever Context this provider returns is passed unchanged as the mapper's appContext
   * argument.
   */
  private final Provider<Context> appContextProvider;

  private RouteCrewUiStateMapper_Factory(
      Provider<RouteMembersLabelProvider> routeMembersLabelProvider,
      Provider<Context> appContextProvider) {
    this.routeMembersLabelProvider = routeMembersLabelProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public RouteCrewUiStateMapper get() {
    // The label provider is read before the Context, matching the constructor's parameter order.
    return newInstance(routeMembersLabelProvider.get(), appContextProvider.get());
  }

  public static RouteCrewUiStateMapper_Factory create(
      Provider<RouteMembersLabelProvider> routeMembersLabelProvider,
      Provider<Context> appContextProvider) {
    return new RouteCrewUiStateMapper_Factory(routeMembersLabelProvider, appContextProvider);
  }

  public static RouteCrewUiStateMapper newInstance(RouteMembersLabelProvider routeMembersLabelProvider,
      Context appContext) {
    return new RouteCrewUiStateMapper(routeMembersLabelProvider, appContext);
  }
}
