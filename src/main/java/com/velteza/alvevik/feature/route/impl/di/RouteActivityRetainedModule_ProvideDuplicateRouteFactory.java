package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.navigation.AppNavigator;
import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.impl.route.DuplicateRouteUiAction;
import com.velteza.alvevik.feature.route.impl.route.FinishCurrentRouteUiAction;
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
public final class RouteActivityRetainedModule_ProvideDuplicateRouteFactory implements Factory<DuplicateRouteUiAction> {
  private final Provider<FinishCurrentRouteUiAction> finishCurrentRouteUiActionProvider;

  private final Provider<DataProvider> dataProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private RouteActivityRetainedModule_ProvideDuplicateRouteFactory(
      Provider<FinishCurrentRouteUiAction> finishCurrentRouteUiActionProvider,
      Provider<DataProvider> dataProvider, Provider<UiEffectHandler> uiEffectHandlerProvider,
      Provider<AppNavigator> appNavigatorProvider) {
    this.finishCurrentRouteUiActionProvider = finishCurrentRouteUiActionProvider;
    this.dataProvider = dataProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public DuplicateRouteUiAction get() {
    return provideDuplicateRoute(finishCurrentRouteUiActionProvider.get(), dataProvider.get(), uiEffectHandlerProvider.get(), appNavigatorProvider.get());
  }

  public static RouteActivityRetainedModule_ProvideDuplicateRouteFactory create(
      Provider<FinishCurrentRouteUiAction> finishCurrentRouteUiActionProvider,
      Provider<DataProvider> dataProvider, Provider<UiEffectHandler> uiEffectHandlerProvider,
      Provider<AppNavigator> appNavigatorProvider) {
    return new RouteActivityRetainedModule_ProvideDuplicateRouteFactory(finishCurrentRouteUiActionProvider, dataProvider, uiEffectHandlerProvider, appNavigatorProvider);
  }

  public static DuplicateRouteUiAction provideDuplicateRoute(
      FinishCurrentRouteUiAction finishCurrentRouteUiAction, DataProvider dataProvider,
      UiEffectHandler uiEffectHandler, AppNavigator appNavigator) {
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideDuplicateRoute(finishCurrentRouteUiAction, dataProvider, uiEffectHandler, appNavigator));
  }
}
