/*
 * Builds SetEditModeForCurrentRouteUiAction from a DataProvider and a UiEffectHandler. get()
 * resolves both providers in field order and delegates to RouteActivityRetainedModule.INSTANCE
 * through the static provideSetEditModeForCurrentRoute.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.impl.route.SetEditModeForCurrentRouteUiAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteActivityRetainedModule_ProvideSetEditModeForCurrentRouteFactory implements Factory<SetEditModeForCurrentRouteUiAction> {
  private final Provider<DataProvider> dataProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  @Override
  public SetEditModeForCurrentRouteUiAction get() {
    // Data is resolved before the effect handler. Each call reaches the module again, because this
    // factory holds no result.
    return provideSetEditModeForCurrentRoute(dataProvider.get(), uiEffectHandlerProvider.get());
  }

  /**
   * Private and side-effect free: it only keeps the providers for later get() calls.
   */
  private RouteActivityRetainedModule_ProvideSetEditModeForCurrentRouteFactory(
      Provider<DataProvider> dataProvider, Provider<UiEffectHandler> uiEffectHandlerProvider) {
    this.dataProvider = dataProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  /**
   * The sole way to obtain an instance. It accepts the providers as given, without null checks.
   */
  public static RouteActivityRetainedModule_ProvideSetEditModeForCurrentRouteFactory create(
      Provider<DataProvider> dataProvider, Provider<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteActivityRetainedModule_ProvideSetEditModeForCurrentRouteFactory(dataProvider, uiEffectHandlerProvider);
  }

  /**
   * Static variant taking resolved values. Its result passes through Preconditions.checkNotNullFromProvides, as on the
   * provider path.
   */
  public static SetEditModeForCurrentRouteUiAction provideSetEditModeForCurrentRoute(
      DataProvider dataProvider, UiEffectHandler uiEffectHandler) {
    // A null from the module causes checkNotNullFromProvides to throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideSetEditModeForCurrentRoute(dataProvider, uiEffectHandler));
  }
}
