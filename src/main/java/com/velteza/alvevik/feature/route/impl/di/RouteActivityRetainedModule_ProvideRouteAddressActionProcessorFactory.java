/*
 * Supplies a RouteAddressUiActionHandler by handing a Context, five address UI actions and a
 * UiEffectHandler to RouteActivityRetainedModule.INSTANCE. A container holds the object made by
 * create(), and each get() call pulls one value from every stored provider and passes them, in
 * parameter order, to the static provideRouteAddressActionProcessor. That method forwards them to
 * the module and rejects a null result. No value is cached here, so each get() asks the module
 * again.
 */
package com.velteza.alvevik.feature.route.impl.di;

import android.content.Context;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler;
import com.velteza.alvevik.feature.route.impl.address.ScanAddressBarcodeUiAction;
import com.velteza.alvevik.feature.route.impl.address.ShareAddressEstimatedArrivalTimeUiAction;
import com.velteza.alvevik.feature.route.impl.address.SkipDestinationsUiAction;
import com.velteza.alvevik.feature.route.impl.address.UpdateAddressStatusUiAction;
import com.velteza.alvevik.feature.route.impl.address.UpdateAddressVisitedStateUiAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each of the seven provider fields matches one parameter of the module method, and none of them
 * is read before get().
 */
public final class RouteActivityRetainedModule_ProvideRouteAddressActionProcessorFactory implements Factory<RouteAddressUiActionHandler> {
  private final Provider<Context> contextProvider;

  /**
   * The five action providers are resolved afresh on every get(), so the handler receives whatever
   * instances those providers return at that moment.
   */
  private final Provider<UpdateAddressStatusUiAction> updateAddressStatusUiActionProvider;

  private final Provider<UpdateAddressVisitedStateUiAction> updateAddressVisitedStateUiActionProvider;

  private final Provider<ShareAddressEstimatedArrivalTimeUiAction> shareAddressEstimatedArrivalTimeUiActionProvider;

  private final Provider<ScanAddressBarcodeUiAction> scanAddressBarcodeUiActionProvider;

  private final Provider<SkipDestinationsUiAction> skipDestinationsUiActionProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  @Override
  public RouteAddressUiActionHandler get() {
    // Java evaluates arguments left to right, so the providers are called in field order, context
    // first and uiEffectHandler last. If any provider throws, the later providers and the module
    // are not reached.
    return provideRouteAddressActionProcessor(contextProvider.get(), updateAddressStatusUiActionProvider.get(), updateAddressVisitedStateUiActionProvider.get(), shareAddressEstimatedArrivalTimeUiActionProvider.get(), scanAddressBarcodeUiActionProvider.get(), skipDestinationsUiActionProvider.get(), uiEffectHandlerProvider.get());
  }

  /**
   * Private, so instances come only from create(). It only stores the providers and resolves
   * nothing, so building the factory has no side effects.
   */
  private RouteActivityRetainedModule_ProvideRouteAddressActionProcessorFactory(
      Provider<Context> contextProvider,
      Provider<UpdateAddressStatusUiAction> updateAddressStatusUiActionProvider,
      Provider<UpdateAddressVisitedStateUiAction> updateAddressVisitedStateUiActionProvider,
      Provider<ShareAddressEstimatedArrivalTimeUiAction> shareAddressEstimatedArrivalTimeUiActionProvider,
      Provider<ScanAddressBarcodeUiAction> scanAddressBarcodeUiActionProvider,
      Provider<SkipDestinationsUiAction> skipDestinationsUiActionProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    this.contextProvider = contextProvider;
    this.updateAddressStatusUiActionProvider = updateAddressStatusUiActionProvider;
    this.updateAddressVisitedStateUiActionProvider = updateAddressVisitedStateUiActionProvider;
    this.shareAddressEstimatedArrivalTimeUiActionProvider = shareAddressEstimatedArrivalTimeUiActionProvider;
    this.scanAddressBarcodeUiActionProvider = scanAddressBarcodeUiActionProvider;
    this.skipDestinationsUiActionProvider = skipDestinationsUiActionProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  /**
   * Performs no null checks. A null provider passed here fails only later, with a
   * NullPointerException when get() dereferences it.
   */
  public static RouteActivityRetainedModule_ProvideRouteAddressActionProcessorFactory create(
      Provider<Context> contextProvider,
      Provider<UpdateAddressStatusUiAction> updateAddressStatusUiActionProvider,
      Provider<UpdateAddressVisitedStateUiAction> updateAddressVisitedStateUiActionProvider,
      Provider<ShareAddressEstimatedArrivalTimeUiAction> shareAddressEstimatedArrivalTimeUiActionProvider,
      Provider<ScanAddressBarcodeUiAction> scanAddressBarcodeUiActionProvider,
      Provider<SkipDestinationsUiAction> skipDestinationsUiActionProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteActivityRetainedModule_ProvideRouteAddressActionProcessorFactory(contextProvider, updateAddressStatusUiActionProvider, updateAddressVisitedStateUiActionProvider, shareAddressEstimatedArrivalTimeUiActionProvider, scanAddressBarcodeUiActionProvider, skipDestinationsUiActionProvider, uiEffectHandlerProvider);
  }

  /**
   * Static entry for callers that already hold the resolved dependencies and need no providers.
   * The module's result passes through Preconditions.checkNotNullFromProvides before it is returned, as on the get()
   * path.
   */
  public static RouteAddressUiActionHandler provideRouteAddressActionProcessor(Context context,
      UpdateAddressStatusUiAction updateStatusAction,
      UpdateAddressVisitedStateUiAction updateVisitedStateAction,
      ShareAddressEstimatedArrivalTimeUiAction shareEstimatedArrivalTimeAction,
      ScanAddressBarcodeUiAction scanBarcodeAction,
      SkipDestinationsUiAction skipDestinationsAction, UiEffectHandler uiEffectHandler) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException at
    // this point, so no caller ever receives a null handler.
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideRouteAddressActionProcessor(context, updateStatusAction, updateVisitedStateAction, shareEstimatedArrivalTimeAction, scanBarcodeAction, skipDestinationsAction, uiEffectHandler));
  }
}
