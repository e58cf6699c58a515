/*
 * Builds WarnIfCurrentRouteHasUnroutedOrdersUiAction from only two inputs, the data provider and
 * the UI effect handler. get resolves both and passes them to the static provide method, which
 * delegates to RouteActivityRetainedModule.INSTANCE and rejects a null result.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.impl.route.WarnIfCurrentRouteHasUnroutedOrdersUiAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteActivityRetainedModule_ProvideWarnIfCurrentRouteHasUnroutedOrdersFactory implements Factory<WarnIfCurrentRouteHasUnroutedOrdersUiAction> {
  private final Provider<DataProvider> dataProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  private RouteActivityRetainedModule_ProvideWarnIfCurrentRouteHasUnroutedOrdersFactory(
      Provider<DataProvider> dataProvider, Provider<UiEffectHandler> uiEffectHandlerProvider) {
    this.dataProvider = dataProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  @Override
  public WarnIfCurrentRouteHasUnroutedOrdersUiAction get() {
    // The data provider is resolved before the effect handler. If the data provider throws, the
    // handler is never requested.
    return provideWarnIfCurrentRouteHasUnroutedOrders(dataProvider.get(), uiEffectHandlerProvider.get());
  }

  public static RouteActivityRetainedModule_ProvideWarnIfCurrentRouteHasUnroutedOrdersFactory create(
      Provider<DataProvider> dataProvider, Provider<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteActivityRetainedModule_ProvideWarnIfCurrentRouteHasUnroutedOrdersFactory(dataProvider, uiEffectHandlerProvider);
  }

  public static WarnIfCurrentRouteHasUnroutedOrdersUiAction provideWarnIfCurrentRouteHasUnroutedOrders(
      DataProvider dataProvider, UiEffectHandler uiEffectHandler) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers here never see null.
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideWarnIfCurrentRouteHasUnroutedOrders(dataProvider, uiEffectHandler));
  }
}
