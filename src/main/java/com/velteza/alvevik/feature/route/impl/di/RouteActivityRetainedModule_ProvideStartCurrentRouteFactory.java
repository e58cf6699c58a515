package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.impl.route.ManageRouteMembersUiAction;
import com.velteza.alvevik.feature.route.impl.route.PendingRouteStartAfterCrew;
import com.velteza.alvevik.feature.route.impl.route.RefreshRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.StartCurrentRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.UpdateCurrentRouteStatusUiAction;
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup;

import gi.a_2;
import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Builds a StartCurrentRouteUiAction. It consumes an UpdateCurrentRouteStatusUiAction and is
 * itself consumed by the address status and visited state factories, so changing its inputs
 * affects those too.
 */
public final class RouteActivityRetainedModule_ProvideStartCurrentRouteFactory implements b_2<StartCurrentRouteUiAction> {
  private final f_2<UpdateCurrentRouteStatusUiAction> updateCurrentRouteStatusUiActionProvider;

  private final f_2<RefreshRouteUiAction> refreshRouteUiActionProvider;

  private final f_2<ManageRouteMembersUiAction> manageRouteMembersUiActionProvider;

  private final f_2<PendingRouteStartAfterCrew> pendingRouteStartAfterCrewProvider;

  private final f_2<RouteFacilityLookup> routeFacilityLookupProvider;

  private final f_2<DataProvider> dataProvider;

  private final f_2<UiEffectHandler> uiEffectHandlerProvider;

  /**
   * The parameter order must match create and provideStartCurrentRoute. All seven types differ, so
   * a swap fails to compile rather than miswiring.
   */
  private RouteActivityRetainedModule_ProvideStartCurrentRouteFactory(
      f_2<UpdateCurrentRouteStatusUiAction> updateCurrentRouteStatusUiActionProvider,
      f_2<RefreshRouteUiAction> refreshRouteUiActionProvider,
      f_2<ManageRouteMembersUiAction> manageRouteMembersUiActionProvider,
      f_2<PendingRouteStartAfterCrew> pendingRouteStartAfterCrewProvider,
      f_2<RouteFacilityLookup> routeFacilityLookupProvider,
      f_2<DataProvider> dataProvider, f_2<UiEffectHandler> uiEffectHandlerProvider) {
    this.updateCurrentRouteStatusUiActionProvider = updateCurrentRouteStatusUiActionProvider;
    this.refreshRouteUiActionProvider = refreshRouteUiActionProvider;
    this.manageRouteMembersUiActionProvider = manageRouteMembersUiActionProvider;
    this.pendingRouteStartAfterCrewProvider = pendingRouteStartAfterCrewProvider;
    this.routeFacilityLookupProvider = routeFacilityLookupProvider;
    this.dataProvider = dataProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  @Override
  public StartCurrentRouteUiAction get() {
    // The members provider is the only one not read with get here. It is handed whole to a_2.b,
    // and the module receives a Uh.a_2 wrapper instead of a ManageRouteMembersUiAction instance.
    return provideStartCurrentRoute(updateCurrentRouteStatusUiActionProvider.get(), refreshRouteUiActionProvider.get(), a_2.b(manageRouteMembersUiActionProvider), pendingRouteStartAfterCrewProvider.get(), routeFacilityLookupProvider.get(), dataProvider.get(), uiEffectHandlerProvider.get());
  }

  public static RouteActivityRetainedModule_ProvideStartCurrentRouteFactory create(
      f_2<UpdateCurrentRouteStatusUiAction> updateCurrentRouteStatusUiActionProvider,
      f_2<RefreshRouteUiAction> refreshRouteUiActionProvider,
      f_2<ManageRouteMembersUiAction> manageRouteMembersUiActionProvider,
      f_2<PendingRouteStartAfterCrew> pendingRouteStartAfterCrewProvider,
      f_2<RouteFacilityLookup> routeFacilityLookupProvider,
      f_2<DataProvider> dataProvider, f_2<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteActivityRetainedModule_ProvideStartCurrentRouteFactory(updateCurrentRouteStatusUiActionProvider, refreshRouteUiActionProvider, manageRouteMembersUiActionProvider, pendingRouteStartAfterCrewProvider, routeFacilityLookupProvider, dataProvider, uiEffectHandlerProvider);
  }

  /**
   * The third parameter is typed Uh.a_2, so a direct caller must pass that wrapper, not a plain
   * ManageRouteMembersUiAction.
   */
  public static StartCurrentRouteUiAction provideStartCurrentRoute(
      UpdateCurrentRouteStatusUiAction updateCurrentRouteStatusUiAction,
      RefreshRouteUiAction refreshRouteUiAction,
      Uh.a_2<ManageRouteMembersUiAction> manageRouteMembersUiAction,
      PendingRouteStartAfterCrew pendingRouteStartAfterCrew,
      RouteFacilityLookup routeFacilityLookup, DataProvider dataProvider,
      UiEffectHandler uiEffectHandler) {
    return e_2.e(RouteActivityRetainedModule.INSTANCE.provideStartCurrentRoute(updateCurrentRouteStatusUiAction, refreshRouteUiAction, manageRouteMembersUiAction, pendingRouteStartAfterCrew, routeFacilityLookup, dataProvider, uiEffectHandler));
  }
}
