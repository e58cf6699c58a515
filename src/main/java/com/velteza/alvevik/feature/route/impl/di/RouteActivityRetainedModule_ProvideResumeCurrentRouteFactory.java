/*
 * Supplies a ResumeCurrentRouteUiAction by resolving four providers, one of which yields another
 * route action, UpdateCurrentRouteStatusUiAction, and passing the results to
 * RouteActivityRetainedModule.INSTANCE.provideResumeCurrentRoute, whose non-null result is
 * returned.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.multipackagedelivery.api.ErpDeliveryApi;
import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.impl.route.ResumeCurrentRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.UpdateCurrentRouteStatusUiAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteActivityRetainedModule_ProvideResumeCurrentRouteFactory implements Factory<ResumeCurrentRouteUiAction> {
  /**
   * This dependency is itself a UI action, so building the resume action also means resolving that
   * action through this provider on every get().
   */
  private final Provider<UpdateCurrentRouteStatusUiAction> updateCurrentRouteStatusUiActionProvider;

  private final Provider<DataProvider> dataProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  /**
   * Comes from the multipackagedelivery package rather than from the alvevik tree. The factory
   * only forwards it to the module.
   */
  private final Provider<ErpDeliveryApi> erpDeliveryApiProvider;

  /**
   * Resolves all four providers in declaration order on each call and caches nothing here. A
   * provider that throws stops the providers after it and skips the module call.
   */
  @Override
  public ResumeCurrentRouteUiAction get() {
    return provideResumeCurrentRoute(updateCurrentRouteStatusUiActionProvider.get(), dataProvider.get(), uiEffectHandlerProvider.get(), erpDeliveryApiProvider.get());
  }

  private RouteActivityRetainedModule_ProvideResumeCurrentRouteFactory(
      Provider<UpdateCurrentRouteStatusUiAction> updateCurrentRouteStatusUiActionProvider,
      Provider<DataProvider> dataProvider, Provider<UiEffectHandler> uiEffectHandlerProvider,
      Provider<ErpDeliveryApi> erpDeliveryApiProvider) {
    this.updateCurrentRouteStatusUiActionProvider = updateCurrentRouteStatusUiActionProvider;
    this.dataProvider = dataProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
    this.erpDeliveryApiProvider = erpDeliveryApiProvider;
  }

  public static RouteActivityRetainedModule_ProvideResumeCurrentRouteFactory create(
      Provider<UpdateCurrentRouteStatusUiAction> updateCurrentRouteStatusUiActionProvider,
      Provider<DataProvider> dataProvider, Provider<UiEffectHandler> uiEffectHandlerProvider,
      Provider<ErpDeliveryApi> erpDeliveryApiProvider) {
    return new RouteActivityRetainedModule_ProvideResumeCurrentRouteFactory(updateCurrentRouteStatusUiActionProvider, dataProvider, uiEffectHandlerProvider, erpDeliveryApiProvider);
  }

  /**
   * The method name says ResumeCurrentRoute while the return type is ResumeCurrentRouteUiAction.
   * It has to keep matching the module's provideResumeCurrentRoute. checkNotNullFromProvides turns
   * a null result into a NullPointerException, and because all four parameter types differ, a
   * misordered argument cannot compile.
   */
  public static ResumeCurrentRouteUiAction provideResumeCurrentRoute(
      UpdateCurrentRouteStatusUiAction updateCurrentRouteStatusUiAction, DataProvider dataProvider,
      UiEffectHandler uiEffectHandler, ErpDeliveryApi erpDeliveryApi) {
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideResumeCurrentRoute(updateCurrentRouteStatusUiAction, dataProvider, uiEffectHandler, erpDeliveryApi));
  }
}
