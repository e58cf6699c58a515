/*
 * Builds RouteSettingsGatewayImpl for the dependency graph from three providers: an application
 * Context, a RouteSettingsFormMapper and a SettingsFeatureModuleProvider. create stores the
 * providers. get resolves all three anew on each call and passes them to newInstance, which calls
 * the constructor in context, mapper, settings order.
 */
package com.velteza.alvevik.feature.routesettings.impl.gateway;

import android.content.Context;

import com.velteza.alvevik.feature.routesettings.impl.mapper.RouteSettingsFormMapper;
import com.velteza.alvevik.feature.settings.SettingsFeatureModuleProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RouteSettingsGatewayImpl_Factory implements Factory<RouteSettingsGatewayImpl> {
  private final Provider<Context> appContextProvider;

  private final Provider<RouteSettingsFormMapper> mapperProvider;

  private final Provider<SettingsFeatureModuleProvider> settingsProvider;

  @Override
  public RouteSettingsGatewayImpl get() {
    // No instance is kept, so each get yields a new gateway. Sharing one gateway depends on how
    // this factory is scoped where it is wired.
    return newInstance(appContextProvider.get(), mapperProvider.get(), settingsProvider.get());
  }

  /**
   * Private, so create is the only way to build one.
   */
  private RouteSettingsGatewayImpl_Factory(Provider<Context> appContextProvider,
      Provider<RouteSettingsFormMapper> mapperProvider,
      Provider<SettingsFeatureModuleProvider> settingsProvider) {
    this.appContextProvider = appContextProvider;
    this.mapperProvider = mapperProvider;
    this.settingsProvider = settingsProvider;
  }

  public static RouteSettingsGatewayImpl_Factory create(Provider<Context> appContextProvider,
      Provider<RouteSettingsFormMapper> mapperProvider,
      Provider<SettingsFeatureModuleProvider> settingsProvider) {
    return new RouteSettingsGatewayImpl_Factory(appContextProvider, mapperProvider, settingsProvider);
  }

  public static RouteSettingsGatewayImpl newInstance(Context appContext,
      RouteSettingsFormMapper mapper, SettingsFeatureModuleProvider settings) {
    return new RouteSettingsGatewayImpl(appContext, mapper, settings);
  }
}
