/*
 * Builds ShareRouteUiAction from a Settings instance and a UiEffectHandler. get() resolves both
 * providers in field order and delegates to RouteActivityRetainedModule.INSTANCE through the
 * static provideShareRoute, which rejects a null result.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.feature.route.impl.route.ShareRouteUiAction;
import com.velteza.alvevik.utils.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteActivityRetainedModule_ProvideShareRouteFactory implements Factory<ShareRouteUiAction> {
  /**
   * Named userPreferencesProvider, but it supplies a Settings object, and that object is passed as
   * the first module argument.
   */
  private final Provider<Settings> userPreferencesProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  @Override
  public ShareRouteUiAction get() {
    // Settings is resolved before the effect handler. Each call goes back to the module, because
    // no instance is kept here.
    return provideShareRoute(userPreferencesProvider.get(), uiEffectHandlerProvider.get());
  }

  private RouteActivityRetainedModule_ProvideShareRouteFactory(
      Provider<Settings> userPreferencesProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  public static RouteActivityRetainedModule_ProvideShareRouteFactory create(
      Provider<Settings> userPreferencesProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteActivityRetainedModule_ProvideShareRouteFactory(userPreferencesProvider, uiEffectHandlerProvider);
  }

  public static ShareRouteUiAction provideShareRoute(Settings userPreferences,
      UiEffectHandler uiEffectHandler) {
    // A null from the module is turned into a NullPointerException, so callers never receive a
    // null action.
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideShareRoute(userPreferences, uiEffectHandler));
  }
}
