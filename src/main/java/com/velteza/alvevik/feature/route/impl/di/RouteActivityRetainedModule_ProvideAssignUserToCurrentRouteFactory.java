package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.impl.route.AssignUserToCurrentRouteUiAction;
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
public final class RouteActivityRetainedModule_ProvideAssignUserToCurrentRouteFactory implements Factory<AssignUserToCurrentRouteUiAction> {
  private final Provider<DataProvider> dataProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  private RouteActivityRetainedModule_ProvideAssignUserToCurrentRouteFactory(
      Provider<DataProvider> dataProvider, Provider<UiEffectHandler> uiEffectHandlerProvider) {
    this.dataProvider = dataProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  @Override
  public AssignUserToCurrentRouteUiAction get() {
    return provideAssignUserToCurrentRoute(dataProvider.get(), uiEffectHandlerProvider.get());
  }

  public static RouteActivityRetainedModule_ProvideAssignUserToCurrentRouteFactory create(
      Provider<DataProvider> dataProvider, Provider<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteActivityRetainedModule_ProvideAssignUserToCurrentRouteFactory(dataProvider, uiEffectHandlerProvider);
  }

  public static AssignUserToCurrentRouteUiAction provideAssignUserToCurrentRoute(
      DataProvider dataProvider, UiEffectHandler uiEffectHandler) {
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideAssignUserToCurrentRoute(dataProvider, uiEffectHandler));
  }
}
