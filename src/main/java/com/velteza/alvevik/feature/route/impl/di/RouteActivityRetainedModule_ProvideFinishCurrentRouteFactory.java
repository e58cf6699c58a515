package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.impl.route.FinishCurrentRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.UpdateCurrentRouteStatusUiAction;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class RouteActivityRetainedModule_ProvideFinishCurrentRouteFactory implements Factory<FinishCurrentRouteUiAction> {
  private final Provider<UpdateCurrentRouteStatusUiAction> updateCurrentRouteStatusUiActionProvider;

  private final Provider<DataProvider> dataProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  private RouteActivityRetainedModule_ProvideFinishCurrentRouteFactory(
      Provider<UpdateCurrentRouteStatusUiAction> updateCurrentRouteStatusUiActionProvider,
      Provider<DataProvider> dataProvider, Provider<UiEffectHandler> uiEffectHandlerProvider) {
    this.updateCurrentRouteStatusUiActionProvider = updateCurrentRouteStatusUiActionProvider;
    this.dataProvider = dataProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  @Override
  public FinishCurrentRouteUiAction get() {
    return provideFinishCurrentRoute(updateCurrentRouteStatusUiActionProvider.get(), dataProvider.get(), uiEffectHandlerProvider.get());
  }

  public static RouteActivityRetainedModule_ProvideFinishCurrentRouteFactory create(
      Provider<UpdateCurrentRouteStatusUiAction> updateCurrentRouteStatusUiActionProvider,
      Provider<DataProvider> dataProvider, Provider<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteActivityRetainedModule_ProvideFinishCurrentRouteFactory(updateCurrentRouteStatusUiActionProvider, dataProvider, uiEffectHandlerProvider);
  }

  public static FinishCurrentRouteUiAction provideFinishCurrentRoute(
      UpdateCurrentRouteStatusUiAction updateCurrentRouteStatusUiAction, DataProvider dataProvider,
      UiEffectHandler uiEffectHandler) {
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideFinishCurrentRoute(updateCurrentRouteStatusUiAction, dataProvider, uiEffectHandler));
  }
}
