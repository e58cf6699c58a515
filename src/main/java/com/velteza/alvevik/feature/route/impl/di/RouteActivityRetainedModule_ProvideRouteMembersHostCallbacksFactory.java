/*
 * Builds RouteMembersHostCallbacks from an ObserveRouteList, a UiEffectHandler and a
 * PendingRouteStartAfterCrew. get() resolves the three providers in field order and hands the
 * values to RouteActivityRetainedModule.INSTANCE through the static
 * provideRouteMembersHostCallbacks, which rejects a null result.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.feature.route.impl.route.PendingRouteStartAfterCrew;
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList;
import com.velteza.alvevik.feature.routemembers.api.RouteMembersHostCallbacks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds three providers and never resolves them before get() is called.
 */
public final class RouteActivityRetainedModule_ProvideRouteMembersHostCallbacksFactory implements Factory<RouteMembersHostCallbacks> {
  private final Provider<ObserveRouteList> observeRouteListProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  private final Provider<PendingRouteStartAfterCrew> pendingRouteStartAfterCrewProvider;

  @Override
  public RouteMembersHostCallbacks get() {
    // The argument order must match the parameter order of the module method. Each call builds a
    // new result through the module, because nothing is cached here.
    return provideRouteMembersHostCallbacks(observeRouteListProvider.get(), uiEffectHandlerProvider.get(), pendingRouteStartAfterCrewProvider.get());
  }

  /**
   * Only stores the providers. Instances are built through create().
   */
  private RouteActivityRetainedModule_ProvideRouteMembersHostCallbacksFactory(
      Provider<ObserveRouteList> observeRouteListProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider,
      Provider<PendingRouteStartAfterCrew> pendingRouteStartAfterCrewProvider) {
    this.observeRouteListProvider = observeRouteListProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
    this.pendingRouteStartAfterCrewProvider = pendingRouteStartAfterCrewProvider;
  }

  public static RouteActivityRetainedModule_ProvideRouteMembersHostCallbacksFactory create(
      Provider<ObserveRouteList> observeRouteListProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider,
      Provider<PendingRouteStartAfterCrew> pendingRouteStartAfterCrewProvider) {
    return new RouteActivityRetainedModule_ProvideRouteMembersHostCallbacksFactory(observeRouteListProvider, uiEffectHandlerProvider, pendingRouteStartAfterCrewProvider);
  }

  public static RouteMembersHostCallbacks provideRouteMembersHostCallbacks(
      ObserveRouteList observeRouteList, UiEffectHandler uiEffectHandler,
      PendingRouteStartAfterCrew pendingStart) {
    // A null return from the module becomes a NullPointerException here rather than a null
    // callbacks object.
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideRouteMembersHostCallbacks(observeRouteList, uiEffectHandler, pendingStart));
  }
}
