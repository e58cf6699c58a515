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

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Builds an UpdateAddressVisitedStateUiAction from ten providers. Three of them (status, start
 * route and skip destinations) are other actions from this module, so one get can trigger a chain
 * of builds. Whether those actions share instances depends only on the providers passed to create.
 */
public final class RouteActivityRetainedModule_ProvideUpdateAddressVisitedStateUiActionFactory implements b_2<UpdateAddressVisitedStateUiAction> {
  private final f_2<Context> contextProvider;

  private final f_2<DataProvider> dataProvider;

  private final f_2<DBAdapter> dbAdapterProvider;

  private final f_2<UpdateAddressStatusUiAction> updateAddressStatusUiActionProvider;

  private final f_2<RefreshRouteUiAction> refreshRouteUiActionProvider;

  private final f_2<VerifyArrivalProximity> verifyArrivalProximityProvider;

  /**
   * This field yields a RouteFeatureModuleProvider itself. The name drops the extra Provider
   * suffix, as dataProvider does for DataProvider.
   */
  private final f_2<RouteFeatureModuleProvider> routeFeatureModuleProvider;

  /**
   * The field is named startRouteProvider, while the module parameter is
   * startCurrentRouteUiAction. Both refer to the same StartCurrentRouteUiAction type.
   */
  private final f_2<StartCurrentRouteUiAction> startRouteProvider;

  private final f_2<SkipDestinationsUiAction> skipDestinationsUiActionProvider;

  private final f_2<UiEffectHandler> uiEffectHandlerProvider;

  /**
   * The ten parameters must stay in the same order here, in create and in the static provide
   * method. Every type is distinct, so a reorder fails to compile.
   */
  private RouteActivityRetainedModule_ProvideUpdateAddressVisitedStateUiActionFactory(
      f_2<Context> contextProvider, f_2<DataProvider> dataProvider,
      f_2<DBAdapter> dbAdapterProvider,
      f_2<UpdateAddressStatusUiAction> updateAddressStatusUiActionProvider,
      f_2<RefreshRouteUiAction> refreshRouteUiActionProvider,
      f_2<VerifyArrivalProximity> verifyArrivalProximityProvider,
      f_2<RouteFeatureModuleProvider> routeFeatureModuleProvider,
      f_2<StartCurrentRouteUiAction> startRouteProvider,
      f_2<SkipDestinationsUiAction> skipDestinationsUiActionProvider,
      f_2<UiEffectHandler> uiEffectHandlerProvider) {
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
    // Providers are queried left to right. Because the status action's own factory also takes a
    // StartCurrentRouteUiAction, one get may request that type twice, once through the status
    // provider and once through startRouteProvider.
    return provideUpdateAddressVisitedStateUiAction(contextProvider.get(), dataProvider.get(), dbAdapterProvider.get(), updateAddressStatusUiActionProvider.get(), refreshRouteUiActionProvider.get(), verifyArrivalProximityProvider.get(), routeFeatureModuleProvider.get(), startRouteProvider.get(), skipDestinationsUiActionProvider.get(), uiEffectHandlerProvider.get());
  }

  public static RouteActivityRetainedModule_ProvideUpdateAddressVisitedStateUiActionFactory create(
      f_2<Context> contextProvider, f_2<DataProvider> dataProvider,
      f_2<DBAdapter> dbAdapterProvider,
      f_2<UpdateAddressStatusUiAction> updateAddressStatusUiActionProvider,
      f_2<RefreshRouteUiAction> refreshRouteUiActionProvider,
      f_2<VerifyArrivalProximity> verifyArrivalProximityProvider,
      f_2<RouteFeatureModuleProvider> routeFeatureModuleProvider,
      f_2<StartCurrentRouteUiAction> startRouteProvider,
      f_2<SkipDestinationsUiAction> skipDestinationsUiActionProvider,
      f_2<UiEffectHandler> uiEffectHandlerProvider) {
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
    // Calling this directly bypasses every provider, so the caller decides whether the actions
    // passed in share a StartCurrentRouteUiAction.
    return e_2.e(RouteActivityRetainedModule.INSTANCE.provideUpdateAddressVisitedStateUiAction(context, dataProvider, dbAdapter, updateAddressStatusUiAction, refreshRouteUiAction, verifyArrivalProximity, routeFeatureModuleProvider, startCurrentRouteUiAction, skipDestinationsUiAction, uiEffectHandler));
  }
}
