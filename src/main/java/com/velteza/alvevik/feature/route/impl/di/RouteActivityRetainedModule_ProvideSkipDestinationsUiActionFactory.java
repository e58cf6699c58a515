/*
 * Builds a SkipDestinationsUiAction for Dagger injection: get pulls one value from each of five
 * Providers, in the order Context, data provider, SkipDestinations, UpdateAddressStatus and UI
 * effect handler, and hands them to the static provide method. That static method forwards them to
 * RouteActivityRetainedModule.INSTANCE and rejects a null result with a NullPointerException. The
 * factory holds no state beyond the five Providers fixed at construction.
 */
package com.velteza.alvevik.feature.route.impl.di;

import android.content.Context;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.address.SkipDestinations;
import com.velteza.alvevik.feature.route.api.address.UpdateAddressStatus;
import com.velteza.alvevik.feature.route.impl.address.SkipDestinationsUiAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteActivityRetainedModule_ProvideSkipDestinationsUiActionFactory implements Factory<SkipDestinationsUiAction> {
  private final Provider<Context> contextProvider;

  private final Provider<DataProvider> dataProvider;

  private final Provider<SkipDestinations> skipDestinationsProvider;

  private final Provider<UpdateAddressStatus> updateAddressStatusProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  /**
   * Private, so instances come only through create. The Providers are stored as given and are not
   * asked for values until get runs.
   */
  private RouteActivityRetainedModule_ProvideSkipDestinationsUiActionFactory(
      Provider<Context> contextProvider, Provider<DataProvider> dataProvider,
      Provider<SkipDestinations> skipDestinationsProvider,
      Provider<UpdateAddressStatus> updateAddressStatusProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.skipDestinationsProvider = skipDestinationsProvider;
    this.updateAddressStatusProvider = updateAddressStatusProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  @Override
  public SkipDestinationsUiAction get() {
    // Java evaluates arguments left to right, so the Providers are asked in field order. If one
    // throws, the ones after it are not asked and the module is never called. Every call to get
    // asks all five Providers again, so whether the result is a fresh object depends on how those
    // Providers are bound.
    return provideSkipDestinationsUiAction(contextProvider.get(), dataProvider.get(), skipDestinationsProvider.get(), updateAddressStatusProvider.get(), uiEffectHandlerProvider.get());
  }

  /**
   * Creating the factory resolves nothing, so a Provider that cannot yet supply its value only
   * causes a failure once get runs.
   */
  public static RouteActivityRetainedModule_ProvideSkipDestinationsUiActionFactory create(
      Provider<Context> contextProvider, Provider<DataProvider> dataProvider,
      Provider<SkipDestinations> skipDestinationsProvider,
      Provider<UpdateAddressStatus> updateAddressStatusProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteActivityRetainedModule_ProvideSkipDestinationsUiActionFactory(contextProvider, dataProvider, skipDestinationsProvider, updateAddressStatusProvider, uiEffectHandlerProvider);
  }

  public static SkipDestinationsUiAction provideSkipDestinationsUiAction(Context context,
      DataProvider dataProvider, SkipDestinations skipDestinations,
      UpdateAddressStatus updateAddressStatus, UiEffectHandler uiEffectHandler) {
    // This is the one place the module method is called. Both get and direct callers receive what
    // Preconditions.checkNotNullFromProvides returns for the module's result.
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideSkipDestinationsUiAction(context, dataProvider, skipDestinations, updateAddressStatus, uiEffectHandler));
  }
}
