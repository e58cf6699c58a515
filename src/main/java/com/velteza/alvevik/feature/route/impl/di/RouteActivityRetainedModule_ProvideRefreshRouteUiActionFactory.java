/*
 * Supplies a RefreshRouteUiAction built from a RefreshCurrentRoute, a kotlinx CoroutineScope and a
 * UiEffectHandler, all taken from providers when get() runs and passed to
 * RouteActivityRetainedModule.INSTANCE.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.feature.route.api.route.RefreshCurrentRoute;
import com.velteza.alvevik.feature.route.impl.route.RefreshRouteUiAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class RouteActivityRetainedModule_ProvideRefreshRouteUiActionFactory implements Factory<RefreshRouteUiAction> {
  private final Provider<RefreshCurrentRoute> refreshRouteProvider;

  /**
   * Only the binding behind this provider decides which CoroutineScope the action receives. The
   * factory passes on whatever get() returns.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  /**
   * Evaluates the three providers left to right before the module call. If an earlier one throws,
   * the later providers are never queried and the module is not called.
   */
  @Override
  public RefreshRouteUiAction get() {
    return provideRefreshRouteUiAction(refreshRouteProvider.get(), applicationScopeProvider.get(), uiEffectHandlerProvider.get());
  }

  private RouteActivityRetainedModule_ProvideRefreshRouteUiActionFactory(
      Provider<RefreshCurrentRoute> refreshRouteProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    this.refreshRouteProvider = refreshRouteProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  public static RouteActivityRetainedModule_ProvideRefreshRouteUiActionFactory create(
      Provider<RefreshCurrentRoute> refreshRouteProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteActivityRetainedModule_ProvideRefreshRouteUiActionFactory(refreshRouteProvider, applicationScopeProvider, uiEffectHandlerProvider);
  }

  /**
   * Parameter order must match the module method. Because the three types differ, a swapped
   * argument fails to compile instead of wiring the wrong value. A null from the module becomes a
   * NullPointerException here.
   */
  public static RefreshRouteUiAction provideRefreshRouteUiAction(
      RefreshCurrentRoute refreshRoute, CoroutineScope applicationScope,
      UiEffectHandler uiEffectHandler) {
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideRefreshRouteUiAction(refreshRoute, applicationScope, uiEffectHandler));
  }
}
