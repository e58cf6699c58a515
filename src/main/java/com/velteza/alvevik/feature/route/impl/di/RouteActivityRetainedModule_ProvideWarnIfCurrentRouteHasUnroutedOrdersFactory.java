package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.impl.route.WarnIfCurrentRouteHasUnroutedOrdersUiAction;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Builds a WarnIfCurrentRouteHasUnroutedOrdersUiAction from data and the effect handler only. It
 * takes no Context, so no Android context is needed to build it.
 */
public final class RouteActivityRetainedModule_ProvideWarnIfCurrentRouteHasUnroutedOrdersFactory implements b_2<WarnIfCurrentRouteHasUnroutedOrdersUiAction> {
  private final f_2<DataProvider> dataProvider;

  private final f_2<UiEffectHandler> uiEffectHandlerProvider;

  private RouteActivityRetainedModule_ProvideWarnIfCurrentRouteHasUnroutedOrdersFactory(
      f_2<DataProvider> dataProvider, f_2<UiEffectHandler> uiEffectHandlerProvider) {
    this.dataProvider = dataProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  @Override
  public WarnIfCurrentRouteHasUnroutedOrdersUiAction get() {
    // Both providers are read on every get, and nothing is cached here.
    return provideWarnIfCurrentRouteHasUnroutedOrders(dataProvider.get(), uiEffectHandlerProvider.get());
  }

  public static RouteActivityRetainedModule_ProvideWarnIfCurrentRouteHasUnroutedOrdersFactory create(
      f_2<DataProvider> dataProvider, f_2<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteActivityRetainedModule_ProvideWarnIfCurrentRouteHasUnroutedOrdersFactory(dataProvider, uiEffectHandlerProvider);
  }

  public static WarnIfCurrentRouteHasUnroutedOrdersUiAction provideWarnIfCurrentRouteHasUnroutedOrders(
      DataProvider dataProvider, UiEffectHandler uiEffectHandler) {
    return e_2.e(RouteActivityRetainedModule.INSTANCE.provideWarnIfCurrentRouteHasUnroutedOrders(dataProvider, uiEffectHandler));
  }
}
