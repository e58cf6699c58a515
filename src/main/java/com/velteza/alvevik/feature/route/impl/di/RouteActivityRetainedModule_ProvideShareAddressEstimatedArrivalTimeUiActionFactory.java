/*
 * Builds ShareAddressEstimatedArrivalTimeUiAction from a Context and a UiEffectHandler. get()
 * resolves both in field order and passes them to RouteActivityRetainedModule.INSTANCE through the
 * static provideShareAddressEstimatedArrivalTimeUiAction.
 */
package com.velteza.alvevik.feature.route.impl.di;

import android.content.Context;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.feature.route.impl.address.ShareAddressEstimatedArrivalTimeUiAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteActivityRetainedModule_ProvideShareAddressEstimatedArrivalTimeUiActionFactory implements Factory<ShareAddressEstimatedArrivalTimeUiAction> {
  private final Provider<Context> contextProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  @Override
  public ShareAddressEstimatedArrivalTimeUiAction get() {
    // The context is resolved first, then the handler. Each call yields whatever the module
    // returns then, since nothing is cached.
    return provideShareAddressEstimatedArrivalTimeUiAction(contextProvider.get(), uiEffectHandlerProvider.get());
  }

  /**
   * Keeps both providers unresolved until get().
   */
  private RouteActivityRetainedModule_ProvideShareAddressEstimatedArrivalTimeUiActionFactory(
      Provider<Context> contextProvider, Provider<UiEffectHandler> uiEffectHandlerProvider) {
    this.contextProvider = contextProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  public static RouteActivityRetainedModule_ProvideShareAddressEstimatedArrivalTimeUiActionFactory create(
      Provider<Context> contextProvider, Provider<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteActivityRetainedModule_ProvideShareAddressEstimatedArrivalTimeUiActionFactory(contextProvider, uiEffectHandlerProvider);
  }

  public static ShareAddressEstimatedArrivalTimeUiAction provideShareAddressEstimatedArrivalTimeUiAction(
      Context context, UiEffectHandler uiEffectHandler) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideShareAddressEstimatedArrivalTimeUiAction(context, uiEffectHandler));
  }
}
