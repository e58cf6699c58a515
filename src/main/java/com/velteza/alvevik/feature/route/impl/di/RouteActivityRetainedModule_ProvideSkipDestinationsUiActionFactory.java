package com.velteza.alvevik.feature.route.impl.di;

import android.content.Context;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.address.SkipDestinations;
import com.velteza.alvevik.feature.route.api.address.UpdateAddressStatus;
import com.velteza.alvevik.feature.route.impl.address.SkipDestinationsUiAction;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Builds a SkipDestinationsUiAction from five providers. Nothing is cached here, so every get asks
 * the module for a new result.
 */
public final class RouteActivityRetainedModule_ProvideSkipDestinationsUiActionFactory implements b_2<SkipDestinationsUiAction> {
  private final f_2<Context> contextProvider;

  private final f_2<DataProvider> dataProvider;

  private final f_2<SkipDestinations> skipDestinationsProvider;

  private final f_2<UpdateAddressStatus> updateAddressStatusProvider;

  private final f_2<UiEffectHandler> uiEffectHandlerProvider;

  /**
   * The constructor is private, so create is the only way to build this factory. A null provider
   * is stored unchecked and only fails with a NullPointerException at the first get.
   */
  private RouteActivityRetainedModule_ProvideSkipDestinationsUiActionFactory(
      f_2<Context> contextProvider, f_2<DataProvider> dataProvider,
      f_2<SkipDestinations> skipDestinationsProvider,
      f_2<UpdateAddressStatus> updateAddressStatusProvider,
      f_2<UiEffectHandler> uiEffectHandlerProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.skipDestinationsProvider = skipDestinationsProvider;
    this.updateAddressStatusProvider = updateAddressStatusProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  @Override
  public SkipDestinationsUiAction get() {
    // Java evaluates arguments left to right, so the providers are queried in this order. If one
    // throws, the later ones are never asked and nothing is built.
    return provideSkipDestinationsUiAction(contextProvider.get(), dataProvider.get(), skipDestinationsProvider.get(), updateAddressStatusProvider.get(), uiEffectHandlerProvider.get());
  }

  public static RouteActivityRetainedModule_ProvideSkipDestinationsUiActionFactory create(
      f_2<Context> contextProvider, f_2<DataProvider> dataProvider,
      f_2<SkipDestinations> skipDestinationsProvider,
      f_2<UpdateAddressStatus> updateAddressStatusProvider,
      f_2<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteActivityRetainedModule_ProvideSkipDestinationsUiActionFactory(contextProvider, dataProvider, skipDestinationsProvider, updateAddressStatusProvider, uiEffectHandlerProvider);
  }

  public static SkipDestinationsUiAction provideSkipDestinationsUiAction(Context context,
      DataProvider dataProvider, SkipDestinations skipDestinations,
      UpdateAddressStatus updateAddressStatus, UiEffectHandler uiEffectHandler) {
    // This is the one place the module method is called. Both get and direct callers receive what
    // e_2.e returns for the module's result.
    return e_2.e(RouteActivityRetainedModule.INSTANCE.provideSkipDestinationsUiAction(context, dataProvider, skipDestinations, updateAddressStatus, uiEffectHandler));
  }
}
