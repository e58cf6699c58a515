/*
 * Builds HandleAddressBulkActionUiAction from a single RouteAddressUiActionHandler. Unlike the
 * other factories in this package, it delegates to RouteModuleActivityRetainedScope.INSTANCE
 * rather than RouteActivityRetainedModule. It still follows the same get, create and static
 * provide pattern.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler;
import com.velteza.alvevik.feature.route.impl.presentation.uiaction.HandleAddressBulkActionUiAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteModuleActivityRetainedScope_ProvideHandleAddressBulkActionUiActionFactory implements Factory<HandleAddressBulkActionUiAction> {
  /**
   * The only dependency. get resolves it anew on every call, and the static method can instead be
   * called directly with a handler.
   */
  private final Provider<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider;

  private RouteModuleActivityRetainedScope_ProvideHandleAddressBulkActionUiActionFactory(
      Provider<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider) {
    this.routeAddressUiActionHandlerProvider = routeAddressUiActionHandlerProvider;
  }

  @Override
  public HandleAddressBulkActionUiAction get() {
    // If the handler Provider throws, the module method is never called.
    return provideHandleAddressBulkActionUiAction(routeAddressUiActionHandlerProvider.get());
  }

  public static RouteModuleActivityRetainedScope_ProvideHandleAddressBulkActionUiActionFactory create(
      Provider<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider) {
    return new RouteModuleActivityRetainedScope_ProvideHandleAddressBulkActionUiActionFactory(routeAddressUiActionHandlerProvider);
  }

  public static HandleAddressBulkActionUiAction provideHandleAddressBulkActionUiAction(
      RouteAddressUiActionHandler routeAddressUiActionHandler) {
    // The module's result is passed through Preconditions.checkNotNullFromProvides in the same way as in the other provide methods.
    return Preconditions.checkNotNullFromProvides(RouteModuleActivityRetainedScope.INSTANCE.provideHandleAddressBulkActionUiAction(routeAddressUiActionHandler));
  }
}
