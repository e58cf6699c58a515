/*
 * Supplies UpdateAddressVisitedStateUiAction, the widest factory here. Its ten dependencies
 * include the address-status, route-refresh, start-route and skip-destinations UI actions, a
 * VerifyArrivalProximity, the database adapter and a RouteFeatureModuleProvider. get resolves
 * every one of them and passes them by position to the static provide method. That method
 * delegates to RouteActivityRetainedModule.INSTANCE and throws NullPointerException if the module
 * returns null. Three of the inputs are types that sibling factories in this package build.
 */
package com.velteza.alvevik.feature.route.impl.di;

import android.content.Context;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider;
import com.velteza.alvevik.feature.route.impl.address.SkipDestinationsUiAction;
import com.velteza.alvevik.feature.route.impl.address.UpdateAddressStatusUiAction;
import com.velteza.alvevik.feature.route.impl.address.UpdateAddressVisitedStateUiAction;
import com.velteza.alvevik.feature.route.impl.address.VerifyArrivalProximity;
import com.velteza.alvevik.feature.route.impl.route.RefreshRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.StartCurrentRouteUiAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteActivityRetainedModule_ProvideUpdateAddressVisitedStateUiActionFactory implements Factory<UpdateAddressVisitedStateUiAction> {
  private final Provider<Context> contextProvider;

  private final Provider<DataProvider> dataProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<UpdateAddressStatusUiAction> updateAddressStatusUiActionProvider;

  private final Provider<RefreshRouteUiAction> refreshRouteUiActionProvider;

  private final Provider<VerifyArrivalProximity> verifyArrivalProximityProvider;

  /**
   * Holds Provider<RouteFeatureModuleProvider>, and its field name matches the type's own name.
   * get calls its get to obtain the RouteFeatureModuleProvider itself.
   */
  private final Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider;

  /**
   * Named startRouteProvider, though it supplies a StartCurrentRouteUiAction. The static method
   * calls the same value startCurrentRouteUiAction.
   */
  private final Provider<StartCurrentRouteUiAction> startRouteProvider;

  private final Provider<SkipDestinationsUiAction> skipDestinationsUiActionProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  /**
   * The ten Providers are stored in declaration order, and create passes them in that same order.
   * All ten parameter types differ, so a swapped argument fails to compile rather than wiring the
   * wrong dependency.
   */
  private RouteActivityRetainedModule_ProvideUpdateAddressVisitedStateUiActionFactory(
      Provider<Context> contextProvider, Provider<DataProvider> dataProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<UpdateAddressStatusUiAction> updateAddressStatusUiActionProvider,
      Provider<RefreshRouteUiAction> refreshRouteUiActionProvider,
      Provider<VerifyArrivalProximity> verifyArrivalProximityProvider,
      Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider,
      Provider<StartCurrentRouteUiAction> startRouteProvider,
      Provider<SkipDestinationsUiAction> skipDestinationsUiActionProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.updateAddressStatusUiActionProvider = updateAddressStatusUiActionProvider;
    this.refreshRouteUiActionProvider = refreshRouteUiActionProvider;
    this.verifyArrivalProximityProvider = verifyArrivalProximityProvider;
    this.routeFeatureModuleProvider = routeFeatureModuleProvider;
    this.startRouteProvider = startRouteProvider;
    this.skipDestinationsUiActionProvider = skipDestinationsUiActionProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  @Override
  public UpdateAddressVisitedStateUiAction get() {
    // All ten are resolved on every call, left to right from Context to the effect handler. None
    // is deferred, so each of the injected UI actions must be obtainable before this action can be
    // built. An exception in any Provider stops the rest from being asked.
    return provideUpdateAddressVisitedStateUiAction(contextProvider.get(), dataProvider.get(), dbAdapterProvider.get(), updateAddressStatusUiActionProvider.get(), refreshRouteUiActionProvider.get(), verifyArrivalProximityProvider.get(), routeFeatureModuleProvider.get(), startRouteProvider.get(), skipDestinationsUiActionProvider.get(), uiEffectHandlerProvider.get());
  }

  public static RouteActivityRetainedModule_ProvideUpdateAddressVisitedStateUiActionFactory create(
      Provider<Context> contextProvider, Provider<DataProvider> dataProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<UpdateAddressStatusUiAction> updateAddressStatusUiActionProvider,
      Provider<RefreshRouteUiAction> refreshRouteUiActionProvider,
      Provider<VerifyArrivalProximity> verifyArrivalProximityProvider,
      Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider,
      Provider<StartCurrentRouteUiAction> startRouteProvider,
      Provider<SkipDestinationsUiAction> skipDestinationsUiActionProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteActivityRetainedModule_ProvideUpdateAddressVisitedStateUiActionFactory(contextProvider, dataProvider, dbAdapterProvider, updateAddressStatusUiActionProvider, refreshRouteUiActionProvider, verifyArrivalProximityProvider, routeFeatureModuleProvider, startRouteProvider, skipDestinationsUiActionProvider, uiEffectHandlerProvider);
  }

  public static UpdateAddressVisitedStateUiAction provideUpdateAddressVisitedStateUiAction(
      Context context, DataProvider dataProvider, DBAdapter dbAdapter,
      UpdateAddressStatusUiAction updateAddressStatusUiAction,
      RefreshRouteUiAction refreshRouteUiAction,
      VerifyArrivalProximity verifyArrivalProximity,
      RouteFeatureModuleProvider routeFeatureModuleProvider,
      StartCurrentRouteUiAction startCurrentRouteUiAction,
      SkipDestinationsUiAction skipDestinationsUiAction, UiEffectHandler uiEffectHandler) {
    // The module receives the arguments in exactly this order. A null from it becomes a
    // NullPointerException from checkNotNullFromProvides rather than a null result.
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideUpdateAddressVisitedStateUiAction(context, dataProvider, dbAdapter, updateAddressStatusUiAction, refreshRouteUiAction, verifyArrivalProximity, routeFeatureModuleProvider, startCurrentRouteUiAction, skipDestinationsUiAction, uiEffectHandler));
  }
}
