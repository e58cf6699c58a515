package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler;
import com.velteza.alvevik.feature.route.impl.presentation.uiaction.HandleAddressBulkActionUiAction;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Unlike the other factories in this package, this one delegates to
 * RouteModuleActivityRetainedScope.INSTANCE rather than RouteActivityRetainedModule. It needs only
 * a RouteAddressUiActionHandler.
 */
public final class RouteModuleActivityRetainedScope_ProvideHandleAddressBulkActionUiActionFactory implements b_2<HandleAddressBulkActionUiAction> {
  private final f_2<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider;

  private RouteModuleActivityRetainedScope_ProvideHandleAddressBulkActionUiActionFactory(
      f_2<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider) {
    this.routeAddressUiActionHandlerProvider = routeAddressUiActionHandlerProvider;
  }

  @Override
  public HandleAddressBulkActionUiAction get() {
    return provideHandleAddressBulkActionUiAction(routeAddressUiActionHandlerProvider.get());
  }

  public static RouteModuleActivityRetainedScope_ProvideHandleAddressBulkActionUiActionFactory create(
      f_2<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider) {
    return new RouteModuleActivityRetainedScope_ProvideHandleAddressBulkActionUiActionFactory(routeAddressUiActionHandlerProvider);
  }

  public static HandleAddressBulkActionUiAction provideHandleAddressBulkActionUiAction(
      RouteAddressUiActionHandler routeAddressUiActionHandler) {
    // The module's result is passed through e_2.e in the same way as in the other provide methods.
    return e_2.e(RouteModuleActivityRetainedScope.INSTANCE.provideHandleAddressBulkActionUiAction(routeAddressUiActionHandler));
  }
}
