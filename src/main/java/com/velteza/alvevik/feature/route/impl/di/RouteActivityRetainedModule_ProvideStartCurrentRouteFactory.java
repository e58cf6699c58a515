/*
 * Builds the StartCurrentRouteUiAction from seven collaborators: a route-status updater, a route
 * refresher, route-member management, a PendingRouteStartAfterCrew, a facility lookup, the data
 * provider and the UI effect handler. get resolves six of these at once and passes the
 * route-member one on still wrapped in its Provider. The static provide method then hands
 * everything to RouteActivityRetainedModule.INSTANCE and null-checks the result. Because the
 * member action stays a Provider, the module can obtain it later, or not at all, instead of
 * needing it to exist when the start action is built.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.impl.route.ManageRouteMembersUiAction;
import com.velteza.alvevik.feature.route.impl.route.PendingRouteStartAfterCrew;
import com.velteza.alvevik.feature.route.impl.route.RefreshRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.StartCurrentRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.UpdateCurrentRouteStatusUiAction;
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteActivityRetainedModule_ProvideStartCurrentRouteFactory implements Factory<StartCurrentRouteUiAction> {
  private final Provider<UpdateCurrentRouteStatusUiAction> updateCurrentRouteStatusUiActionProvider;

  private final Provider<RefreshRouteUiAction> refreshRouteUiActionProvider;

  /**
   * Kept as a Provider and passed on unresolved by get. The other six fields are each read once
   * per call.
   */
  private final Provider<ManageRouteMembersUiAction> manageRouteMembersUiActionProvider;

  private final Provider<PendingRouteStartAfterCrew> pendingRouteStartAfterCrewProvider;

  private final Provider<RouteFacilityLookup> routeFacilityLookupProvider;

  private final Provider<DataProvider> dataProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  private RouteActivityRetainedModule_ProvideStartCurrentRouteFactory(
      Provider<UpdateCurrentRouteStatusUiAction> updateCurrentRouteStatusUiActionProvider,
      Provider<RefreshRouteUiAction> refreshRouteUiActionProvider,
      Provider<ManageRouteMembersUiAction> manageRouteMembersUiActionProvider,
      Provider<PendingRouteStartAfterCrew> pendingRouteStartAfterCrewProvider,
      Provider<RouteFacilityLookup> routeFacilityLookupProvider,
      Provider<DataProvider> dataProvider, Provider<UiEffectHandler> uiEffectHandlerProvider) {
    this.updateCurrentRouteStatusUiActionProvider = updateCurrentRouteStatusUiActionProvider;
    this.refreshRouteUiActionProvider = refreshRouteUiActionProvider;
    this.manageRouteMembersUiActionProvider = manageRouteMembersUiActionProvider;
    this.pendingRouteStartAfterCrewProvider = pendingRouteStartAfterCrewProvider;
    this.routeFacilityLookupProvider = routeFacilityLookupProvider;
    this.dataProvider = dataProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  /**
   * Each call resolves the six plain dependencies left to right in parameter order. A failure in
   * one stops the rest and skips the module call. The members Provider is passed as the same
   * object each time, so repeated calls share it.
   */
  @Override
  public StartCurrentRouteUiAction get() {
    // The members provider is the only one not read with get here. It is handed on whole, and the
    // module receives the provider instead of a ManageRouteMembersUiAction instance.
    return provideStartCurrentRoute(updateCurrentRouteStatusUiActionProvider.get(), refreshRouteUiActionProvider.get(), manageRouteMembersUiActionProvider, pendingRouteStartAfterCrewProvider.get(), routeFacilityLookupProvider.get(), dataProvider.get(), uiEffectHandlerProvider.get());
  }

  /**
   * Takes the members dependency as Provider<ManageRouteMembersUiAction> to match the field, so
   * the wiring code supplies a Provider here just as it does for the other six.
   */
  public static RouteActivityRetainedModule_ProvideStartCurrentRouteFactory create(
      Provider<UpdateCurrentRouteStatusUiAction> updateCurrentRouteStatusUiActionProvider,
      Provider<RefreshRouteUiAction> refreshRouteUiActionProvider,
      Provider<ManageRouteMembersUiAction> manageRouteMembersUiActionProvider,
      Provider<PendingRouteStartAfterCrew> pendingRouteStartAfterCrewProvider,
      Provider<RouteFacilityLookup> routeFacilityLookupProvider,
      Provider<DataProvider> dataProvider, Provider<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteActivityRetainedModule_ProvideStartCurrentRouteFactory(updateCurrentRouteStatusUiActionProvider, refreshRouteUiActionProvider, manageRouteMembersUiActionProvider, pendingRouteStartAfterCrewProvider, routeFacilityLookupProvider, dataProvider, uiEffectHandlerProvider);
  }

  /**
   * The third parameter is a Provider, so a direct caller must pass one, not a plain
   * ManageRouteMembersUiAction.
   */
  public static StartCurrentRouteUiAction provideStartCurrentRoute(
      UpdateCurrentRouteStatusUiAction updateCurrentRouteStatusUiAction,
      RefreshRouteUiAction refreshRouteUiAction,
      Provider<ManageRouteMembersUiAction> manageRouteMembersUiAction,
      PendingRouteStartAfterCrew pendingRouteStartAfterCrew,
      RouteFacilityLookup routeFacilityLookup, DataProvider dataProvider,
      UiEffectHandler uiEffectHandler) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException instead of
    // returning. A caller of get or of this method therefore never receives null.
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideStartCurrentRoute(updateCurrentRouteStatusUiAction, refreshRouteUiAction, manageRouteMembersUiAction, pendingRouteStartAfterCrew, routeFacilityLookup, dataProvider, uiEffectHandler));
  }
}
