package com.velteza.alvevik.feature.routesettings.impl.gateway;

import android.content.Context;

import com.velteza.alvevik.feature.routesettings.impl.mapper.RouteSettingsFormMapper;
import com.velteza.alvevik.feature.settings.SettingsFeatureModuleProvider;

import gi.b_2;
import gi.f_2;

/**
 * Builds RouteSettingsGatewayImpl from a Context, a form mapper and the settings provider.
 */
public final class RouteSettingsGatewayImpl_Factory implements b_2<RouteSettingsGatewayImpl> {
  private final f_2<Context> appContextProvider;

  private final f_2<RouteSettingsFormMapper> mapperProvider;

  private final f_2<SettingsFeatureModuleProvider> settingsProvider;

  @Override
  public RouteSettingsGatewayImpl get() {
    // All three handles are read on every get(), in field order.
    return newInstance(appContextProvider.get(), mapperProvider.get(), settingsProvider.get());
  }

  private RouteSettingsGatewayImpl_Factory(f_2<Context> appContextProvider,
      f_2<RouteSettingsFormMapper> mapperProvider,
      f_2<SettingsFeatureModuleProvider> settingsProvider) {
    this.appContextProvider = appContextProvider;
    this.mapperProvider = mapperProvider;
    this.settingsProvider = settingsProvider;
  }

  public static RouteSettingsGatewayImpl_Factory create(f_2<Context> appContextProvider,
      f_2<RouteSettingsFormMapper> mapperProvider,
      f_2<SettingsFeatureModuleProvider> settingsProvider) {
    return new RouteSettingsGatewayImpl_Factory(appContextProvider, mapperProvider, settingsProvider);
  }

  /**
   * Takes ready instances and bypasses the handles. The parameter order mirrors the gateway
   * constructor.
   */
  public static RouteSettingsGatewayImpl newInstance(Context appContext,
      RouteSettingsFormMapper mapper, SettingsFeatureModuleProvider settings) {
    return new RouteSettingsGatewayImpl(appContext, mapper, settings);
  }
}
