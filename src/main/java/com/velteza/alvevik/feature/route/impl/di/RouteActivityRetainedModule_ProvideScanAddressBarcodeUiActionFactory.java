/*
 * Builds a ScanAddressBarcodeUiAction from a Context, a UiEffectHandler and a DataProvider. get()
 * resolves the three providers in field order and passes them to
 * RouteActivityRetainedModule.INSTANCE through provideScanAddressBarcodeUiAction, which throws if
 * the module returns null.
 */
package com.velteza.alvevik.feature.route.impl.di;

import android.content.Context;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.impl.address.ScanAddressBarcodeUiAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteActivityRetainedModule_ProvideScanAddressBarcodeUiActionFactory implements Factory<ScanAddressBarcodeUiAction> {
  private final Provider<Context> contextProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  /**
   * Named dataProvider rather than dataProviderProvider, but it holds a Provider of DataProvider,
   * so its get() yields the data object itself.
   */
  private final Provider<DataProvider> dataProvider;

  @Override
  public ScanAddressBarcodeUiAction get() {
    // Resolves context, then the effect handler, then data. Every call goes back to the module,
    // and no instance is kept here.
    return provideScanAddressBarcodeUiAction(contextProvider.get(), uiEffectHandlerProvider.get(), dataProvider.get());
  }

  /**
   * Only stores the providers. A null provider would surface as a NullPointerException in get().
   */
  private RouteActivityRetainedModule_ProvideScanAddressBarcodeUiActionFactory(
      Provider<Context> contextProvider, Provider<UiEffectHandler> uiEffectHandlerProvider,
      Provider<DataProvider> dataProvider) {
    this.contextProvider = contextProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
    this.dataProvider = dataProvider;
  }

  public static RouteActivityRetainedModule_ProvideScanAddressBarcodeUiActionFactory create(
      Provider<Context> contextProvider, Provider<UiEffectHandler> uiEffectHandlerProvider,
      Provider<DataProvider> dataProvider) {
    return new RouteActivityRetainedModule_ProvideScanAddressBarcodeUiActionFactory(contextProvider, uiEffectHandlerProvider, dataProvider);
  }

  public static ScanAddressBarcodeUiAction provideScanAddressBarcodeUiAction(Context context,
      UiEffectHandler uiEffectHandler, DataProvider dataProvider) {
    // Passes the module's result through checkNotNullFromProvides, so a null becomes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideScanAddressBarcodeUiAction(context, uiEffectHandler, dataProvider));
  }
}
