/*
 * Assembles SendPassedPathForRouteUiAction by resolving three providers in field order on each
 * get() and passing the values to RouteActivityRetainedModule.INSTANCE through the static
 * provideSendPassedPathForRouteUiAction. That static method also serves callers that already hold
 * the values, and it rejects a null result from the module.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.impl.route.SendPassedPathForRouteUiAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds SendPassedPathForRouteUiAction from DataProvider, a CoroutineScope value passed as applicationScope,
 * and the effect handler.
 */
public final class RouteActivityRetainedModule_ProvideSendPassedPathForRouteUiActionFactory implements Factory<SendPassedPathForRouteUiAction> {
  private final Provider<DataProvider> dataProvider;

  /**
   * Typed as a plain CoroutineScope. The factory places no limit on which scope it receives, so
   * the scope's lifetime is set wherever this provider is bound.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  @Override
  public SendPassedPathForRouteUiAction get() {
    // Resolves data first, then the scope, then the effect handler. Their positions must match the
    // parameters of the module method, since each call delegates to it with no caching.
    return provideSendPassedPathForRouteUiAction(dataProvider.get(), applicationScopeProvider.get(), uiEffectHandlerProvider.get());
  }

  /**
   * Stores the three providers without calling them.
   */
  private RouteActivityRetainedModule_ProvideSendPassedPathForRouteUiActionFactory(
      Provider<DataProvider> dataProvider, Provider<CoroutineScope> applicationScopeProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    this.dataProvider = dataProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  /**
   * Performs no null checks. A null provider fails only when get() runs.
   */
  public static RouteActivityRetainedModule_ProvideSendPassedPathForRouteUiActionFactory create(
      Provider<DataProvider> dataProvider, Provider<CoroutineScope> applicationScopeProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteActivityRetainedModule_ProvideSendPassedPathForRouteUiActionFactory(dataProvider, applicationScopeProvider, uiEffectHandlerProvider);
  }

  public static SendPassedPathForRouteUiAction provideSendPassedPathForRouteUiAction(
      DataProvider dataProvider, CoroutineScope applicationScope, UiEffectHandler uiEffectHandler) {
    // If the module returns null, a NullPointerException is thrown here, so a null action is never
    // returned.
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideSendPassedPathForRouteUiAction(dataProvider, applicationScope, uiEffectHandler));
  }
}
