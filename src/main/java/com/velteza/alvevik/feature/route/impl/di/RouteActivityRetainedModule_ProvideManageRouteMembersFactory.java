package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.navigation.AppNavigator;
import com.velteza.alvevik.feature.route.impl.route.ManageRouteMembersUiAction;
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
public final class RouteActivityRetainedModule_ProvideManageRouteMembersFactory implements Factory<ManageRouteMembersUiAction> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private RouteActivityRetainedModule_ProvideManageRouteMembersFactory(
      Provider<AppNavigator> appNavigatorProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
  }

  @Override
  public ManageRouteMembersUiAction get() {
    return provideManageRouteMembers(appNavigatorProvider.get());
  }

  public static RouteActivityRetainedModule_ProvideManageRouteMembersFactory create(
      Provider<AppNavigator> appNavigatorProvider) {
    return new RouteActivityRetainedModule_ProvideManageRouteMembersFactory(appNavigatorProvider);
  }

  public static ManageRouteMembersUiAction provideManageRouteMembers(AppNavigator appNavigator) {
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideManageRouteMembers(appNavigator));
  }
}
