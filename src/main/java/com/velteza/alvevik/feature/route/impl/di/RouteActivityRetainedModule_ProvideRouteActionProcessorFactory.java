/*
 * Assembles a RouteUiActionHandler from seventeen action providers and one UiEffectHandler. create
 * and the private constructor only store the eighteen providers, so nothing is resolved while the
 * factory is being built. At get(), the seventeen action providers go to
 * RouteActivityRetainedModule.INSTANCE exactly as received. The fields, the constructor, create
 * and both provide methods all use one fixed order, and the module's result passes through
 * checkNotNullFromProvides before it leaves the factory.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.feature.route.api.route.RouteUiActionHandler;
import com.velteza.alvevik.feature.route.impl.route.AssignUserToCurrentRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.AssignVehicleToCurrentRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.DeleteRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.DuplicateRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.ExportRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.FinishCurrentRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.LoadMoreIntoCurrentRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.ManageRouteMembersUiAction;
import com.velteza.alvevik.feature.route.impl.route.RefreshRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.ResumeCurrentRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.SearchFuelStationsUiAction;
import com.velteza.alvevik.feature.route.impl.route.SendPassedPathForRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.SetEditModeForCurrentRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.SetRouteAsCurrentUiAction;
import com.velteza.alvevik.feature.route.impl.route.ShareRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.StartCurrentRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.WarnIfCurrentRouteHasUnroutedOrdersUiAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds the RouteUiActionHandler that dispatches to seventeen separate route actions. Each action
 * is passed as a Provider, so creating the handler does not create every action up front. Only the
 * UiEffectHandler is resolved directly.
 */
public final class RouteActivityRetainedModule_ProvideRouteActionProcessorFactory implements Factory<RouteUiActionHandler> {
  /**
   * The field order mirrors the parameter lists of the constructor, create and
   * provideRouteActionProcessor, so keep all four in step when an action is added or removed. Each
   * of the seventeen action types is distinct, so a provider put in the wrong slot is a compile
   * error, not a silent miswiring. RefreshRouteUiAction here is the type the module's
   * provideRefreshRouteUiAction returns.
   */
  private final Provider<RefreshRouteUiAction> refreshRouteUiActionProvider;

  private final Provider<ShareRouteUiAction> shareRouteUiActionProvider;

  /**
   * The assign-user and assign-vehicle providers sit side by side but carry different types, so
   * mixing them up is caught at compile time as well.
   */
  private final Provider<AssignUserToCurrentRouteUiAction> assignUserToCurrentRouteUiActionProvider;

  private final Provider<AssignVehicleToCurrentRouteUiAction> assignVehicleToCurrentRouteUiActionProvider;

  private final Provider<ExportRouteUiAction> exportRouteUiActionProvider;

  private final Provider<DuplicateRouteUiAction> duplicateRouteUiActionProvider;

  private final Provider<FinishCurrentRouteUiAction> finishCurrentRouteUiActionProvider;

  private final Provider<StartCurrentRouteUiAction> startCurrentRouteUiActionProvider;

  private final Provider<LoadMoreIntoCurrentRouteUiAction> loadMoreIntoCurrentRouteUiActionProvider;

  private final Provider<SetEditModeForCurrentRouteUiAction> setEditModeForCurrentRouteUiActionProvider;

  private final Provider<DeleteRouteUiAction> deleteRouteUiActionProvider;

  /**
   * Holds the same ResumeCurrentRouteUiAction type that provideResumeCurrentRoute returns. Only
   * the provider is kept, so none of that action's four dependencies is touched when this factory
   * is created.
   */
  private final Provider<ResumeCurrentRouteUiAction> resumeCurrentRouteUiActionProvider;

  private final Provider<WarnIfCurrentRouteHasUnroutedOrdersUiAction> warnIfCurrentRouteHasUnroutedOrdersUiActionProvider;

  private final Provider<SendPassedPathForRouteUiAction> sendPassedPathForRouteUiActionProvider;

  private final Provider<SetRouteAsCurrentUiAction> setRouteAsCurrentUiActionProvider;

  private final Provider<ManageRouteMembersUiAction> manageRouteMembersUiActionProvider;

  /**
   * Last of the seventeen action providers. uiEffectHandlerProvider, the one non-action
   * dependency, stays last in every parameter list.
   */
  private final Provider<SearchFuelStationsUiAction> searchFuelStationsUiActionProvider;

  /**
   * The only provider this factory calls itself. Every get() asks it again, so each handler
   * receives the UiEffectHandler that this provider returns at that moment.
   */
  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  /**
   * Of the eighteen dependencies, one get() makes exactly one provider call here, for the
   * UiEffectHandler, and one module call. The seventeen action providers are called, if at all,
   * only by the module or the handler. That single lookup is the last argument, so it runs just
   * before the module call; if it throws, no handler is built.
   */
  @Override
  public RouteUiActionHandler get() {
    // The providers are handed on whole (the module takes Providers): an action is created on each
    // get() through its provider.
    return provideRouteActionProcessor(refreshRouteUiActionProvider, shareRouteUiActionProvider, assignUserToCurrentRouteUiActionProvider, assignVehicleToCurrentRouteUiActionProvider, exportRouteUiActionProvider, duplicateRouteUiActionProvider, finishCurrentRouteUiActionProvider, startCurrentRouteUiActionProvider, loadMoreIntoCurrentRouteUiActionProvider, setEditModeForCurrentRouteUiActionProvider, deleteRouteUiActionProvider, resumeCurrentRouteUiActionProvider, warnIfCurrentRouteHasUnroutedOrdersUiActionProvider, sendPassedPathForRouteUiActionProvider, setRouteAsCurrentUiActionProvider, manageRouteMembersUiActionProvider, searchFuelStationsUiActionProvider, uiEffectHandlerProvider.get());
  }

  /**
   * Private, so instances come only from create. All eighteen parameters are stored as they are,
   * with no null checks, so a null provider shows up later. A null uiEffectHandlerProvider throws
   * a NullPointerException in get(), and a null action provider matters only if and when something
   * downstream uses it.
   */
  private RouteActivityRetainedModule_ProvideRouteActionProcessorFactory(
      Provider<RefreshRouteUiAction> refreshRouteUiActionProvider,
      Provider<ShareRouteUiAction> shareRouteUiActionProvider,
      Provider<AssignUserToCurrentRouteUiAction> assignUserToCurrentRouteUiActionProvider,
      Provider<AssignVehicleToCurrentRouteUiAction> assignVehicleToCurrentRouteUiActionProvider,
      Provider<ExportRouteUiAction> exportRouteUiActionProvider,
      Provider<DuplicateRouteUiAction> duplicateRouteUiActionProvider,
      Provider<FinishCurrentRouteUiAction> finishCurrentRouteUiActionProvider,
      Provider<StartCurrentRouteUiAction> startCurrentRouteUiActionProvider,
      Provider<LoadMoreIntoCurrentRouteUiAction> loadMoreIntoCurrentRouteUiActionProvider,
      Provider<SetEditModeForCurrentRouteUiAction> setEditModeForCurrentRouteUiActionProvider,
      Provider<DeleteRouteUiAction> deleteRouteUiActionProvider,
      Provider<ResumeCurrentRouteUiAction> resumeCurrentRouteUiActionProvider,
      Provider<WarnIfCurrentRouteHasUnroutedOrdersUiAction> warnIfCurrentRouteHasUnroutedOrdersUiActionProvider,
      Provider<SendPassedPathForRouteUiAction> sendPassedPathForRouteUiActionProvider,
      Provider<SetRouteAsCurrentUiAction> setRouteAsCurrentUiActionProvider,
      Provider<ManageRouteMembersUiAction> manageRouteMembersUiActionProvider,
      Provider<SearchFuelStationsUiAction> searchFuelStationsUiActionProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    // Plain assignments into final fields. The factory holds no other state, so one instance can
    // serve any number of get() calls.
    this.refreshRouteUiActionProvider = refreshRouteUiActionProvider;
    this.shareRouteUiActionProvider = shareRouteUiActionProvider;
    this.assignUserToCurrentRouteUiActionProvider = assignUserToCurrentRouteUiActionProvider;
    this.assignVehicleToCurrentRouteUiActionProvider = assignVehicleToCurrentRouteUiActionProvider;
    this.exportRouteUiActionProvider = exportRouteUiActionProvider;
    this.duplicateRouteUiActionProvider = duplicateRouteUiActionProvider;
    this.finishCurrentRouteUiActionProvider = finishCurrentRouteUiActionProvider;
    this.startCurrentRouteUiActionProvider = startCurrentRouteUiActionProvider;
    this.loadMoreIntoCurrentRouteUiActionProvider = loadMoreIntoCurrentRouteUiActionProvider;
    this.setEditModeForCurrentRouteUiActionProvider = setEditModeForCurrentRouteUiActionProvider;
    this.deleteRouteUiActionProvider = deleteRouteUiActionProvider;
    this.resumeCurrentRouteUiActionProvider = resumeCurrentRouteUiActionProvider;
    this.warnIfCurrentRouteHasUnroutedOrdersUiActionProvider = warnIfCurrentRouteHasUnroutedOrdersUiActionProvider;
    this.sendPassedPathForRouteUiActionProvider = sendPassedPathForRouteUiActionProvider;
    this.setRouteAsCurrentUiActionProvider = setRouteAsCurrentUiActionProvider;
    this.manageRouteMembersUiActionProvider = manageRouteMembersUiActionProvider;
    this.searchFuelStationsUiActionProvider = searchFuelStationsUiActionProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  /**
   * Mirrors the private constructor argument for argument and adds no checks or wrapping of its
   * own.
   */
  public static RouteActivityRetainedModule_ProvideRouteActionProcessorFactory create(
      Provider<RefreshRouteUiAction> refreshRouteUiActionProvider,
      Provider<ShareRouteUiAction> shareRouteUiActionProvider,
      Provider<AssignUserToCurrentRouteUiAction> assignUserToCurrentRouteUiActionProvider,
      Provider<AssignVehicleToCurrentRouteUiAction> assignVehicleToCurrentRouteUiActionProvider,
      Provider<ExportRouteUiAction> exportRouteUiActionProvider,
      Provider<DuplicateRouteUiAction> duplicateRouteUiActionProvider,
      Provider<FinishCurrentRouteUiAction> finishCurrentRouteUiActionProvider,
      Provider<StartCurrentRouteUiAction> startCurrentRouteUiActionProvider,
      Provider<LoadMoreIntoCurrentRouteUiAction> loadMoreIntoCurrentRouteUiActionProvider,
      Provider<SetEditModeForCurrentRouteUiAction> setEditModeForCurrentRouteUiActionProvider,
      Provider<DeleteRouteUiAction> deleteRouteUiActionProvider,
      Provider<ResumeCurrentRouteUiAction> resumeCurrentRouteUiActionProvider,
      Provider<WarnIfCurrentRouteHasUnroutedOrdersUiAction> warnIfCurrentRouteHasUnroutedOrdersUiActionProvider,
      Provider<SendPassedPathForRouteUiAction> sendPassedPathForRouteUiActionProvider,
      Provider<SetRouteAsCurrentUiAction> setRouteAsCurrentUiActionProvider,
      Provider<ManageRouteMembersUiAction> manageRouteMembersUiActionProvider,
      Provider<SearchFuelStationsUiAction> searchFuelStationsUiActionProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    // Forwards the arguments in the order the constructor declares them, which is the same order
    // as the fields.
    return new RouteActivityRetainedModule_ProvideRouteActionProcessorFactory(refreshRouteUiActionProvider, shareRouteUiActionProvider, assignUserToCurrentRouteUiActionProvider, assignVehicleToCurrentRouteUiActionProvider, exportRouteUiActionProvider, duplicateRouteUiActionProvider, finishCurrentRouteUiActionProvider, startCurrentRouteUiActionProvider, loadMoreIntoCurrentRouteUiActionProvider, setEditModeForCurrentRouteUiActionProvider, deleteRouteUiActionProvider, resumeCurrentRouteUiActionProvider, warnIfCurrentRouteHasUnroutedOrdersUiActionProvider, sendPassedPathForRouteUiActionProvider, setRouteAsCurrentUiActionProvider, manageRouteMembersUiActionProvider, searchFuelStationsUiActionProvider, uiEffectHandlerProvider);
  }

  /**
   * Takes providers rather than instances, so a direct caller of this static
   * method decides what backs each one. The module's shared INSTANCE does the actual
   * construction.
   */
  public static RouteUiActionHandler provideRouteActionProcessor(
      Provider<RefreshRouteUiAction> refreshRouteUiAction,
      Provider<ShareRouteUiAction> shareRouteUiAction,
      Provider<AssignUserToCurrentRouteUiAction> assignUserToCurrentRouteUiAction,
      Provider<AssignVehicleToCurrentRouteUiAction> assignVehicleToCurrentRouteUiAction,
      Provider<ExportRouteUiAction> exportRouteUiAction,
      Provider<DuplicateRouteUiAction> duplicateRouteUiAction,
      Provider<FinishCurrentRouteUiAction> finishCurrentRouteUiAction,
      Provider<StartCurrentRouteUiAction> startCurrentRouteUiAction,
      Provider<LoadMoreIntoCurrentRouteUiAction> loadMoreIntoCurrentRouteUiAction,
      Provider<SetEditModeForCurrentRouteUiAction> setEditModeForCurrentRouteUiAction,
      Provider<DeleteRouteUiAction> deleteRouteUiAction,
      Provider<ResumeCurrentRouteUiAction> resumeCurrentRouteUiAction,
      Provider<WarnIfCurrentRouteHasUnroutedOrdersUiAction> warnIfCurrentRouteHasUnroutedOrdersUiAction,
      Provider<SendPassedPathForRouteUiAction> sendPassedPathForRouteUiAction,
      Provider<SetRouteAsCurrentUiAction> setRouteAsCurrentUiAction,
      Provider<ManageRouteMembersUiAction> manageRouteMembersUiAction,
      Provider<SearchFuelStationsUiAction> searchFuelStationsUiAction,
      UiEffectHandler uiEffectHandler) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so no
    // RouteUiActionHandler that leaves this method is null. The check covers only the handler
    // itself, not the seventeen providers or the UiEffectHandler passed into the module.
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideRouteActionProcessor(refreshRouteUiAction, shareRouteUiAction, assignUserToCurrentRouteUiAction, assignVehicleToCurrentRouteUiAction, exportRouteUiAction, duplicateRouteUiAction, finishCurrentRouteUiAction, startCurrentRouteUiAction, loadMoreIntoCurrentRouteUiAction, setEditModeForCurrentRouteUiAction, deleteRouteUiAction, resumeCurrentRouteUiAction, warnIfCurrentRouteHasUnroutedOrdersUiAction, sendPassedPathForRouteUiAction, setRouteAsCurrentUiAction, manageRouteMembersUiAction, searchFuelStationsUiAction, uiEffectHandler));
  }
}
