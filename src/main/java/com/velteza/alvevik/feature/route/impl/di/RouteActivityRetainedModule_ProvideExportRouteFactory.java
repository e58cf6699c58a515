package com.velteza.alvevik.feature.route.impl.di;

import android.content.Context;
import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.feature.route.impl.route.ExportRouteUiAction;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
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
public final class RouteActivityRetainedModule_ProvideExportRouteFactory implements Factory<ExportRouteUiAction> {
  private final Provider<Context> contextProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  private RouteActivityRetainedModule_ProvideExportRouteFactory(Provider<Context> contextProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    this.contextProvider = contextProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  @Override
  public ExportRouteUiAction get() {
    return provideExportRoute(contextProvider.get(), uiEffectHandlerProvider.get());
  }

  public static RouteActivityRetainedModule_ProvideExportRouteFactory create(
      Provider<Context> contextProvider, Provider<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteActivityRetainedModule_ProvideExportRouteFactory(contextProvider, uiEffectHandlerProvider);
  }

  public static ExportRouteUiAction provideExportRoute(Context context,
      UiEffectHandler uiEffectHandler) {
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideExportRoute(context, uiEffectHandler));
  }
}
