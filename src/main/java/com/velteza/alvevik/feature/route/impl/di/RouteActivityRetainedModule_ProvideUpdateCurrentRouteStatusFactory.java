package com.velteza.alvevik.feature.route.impl.di;

import android.content.Context;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.impl.route.UpdateCurrentRouteStatusUiAction;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.utils.location.VLLocationManager;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Builds an UpdateCurrentRouteStatusUiAction. It takes no other action as input, only context,
 * database adapter, data, location, settings and effect handler. This puts it at the bottom of the
 * start-route chain.
 */
public final class RouteActivityRetainedModule_ProvideUpdateCurrentRouteStatusFactory implements b_2<UpdateCurrentRouteStatusUiAction> {
  private final f_2<Context> contextProvider;

  private final f_2<DBAdapter> dbAdapterProvider;

  private final f_2<DataProvider> dataProvider;

  private final f_2<VLLocationManager> locationManagerProvider;

  /**
   * Named user account settings throughout, but the type supplied is the general Settings class.
   */
  private final f_2<Settings> userAccountSettingsProvider;

  private final f_2<UiEffectHandler> uiEffectHandlerProvider;

  private RouteActivityRetainedModule_ProvideUpdateCurrentRouteStatusFactory(
      f_2<Context> contextProvider, f_2<DBAdapter> dbAdapterProvider,
      f_2<DataProvider> dataProvider, f_2<VLLocationManager> locationManagerProvider,
      f_2<Settings> userAccountSettingsProvider,
      f_2<UiEffectHandler> uiEffectHandlerProvider) {
    this.contextProvider = contextProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.dataProvider = dataProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.userAccountSettingsProvider = userAccountSettingsProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  @Override
  public UpdateCurrentRouteStatusUiAction get() {
    // Each get reads all six providers anew. Any sharing with the copy inside
    // StartCurrentRouteUiAction comes from the providers, not from this factory.
    return provideUpdateCurrentRouteStatus(contextProvider.get(), dbAdapterProvider.get(), dataProvider.get(), locationManagerProvider.get(), userAccountSettingsProvider.get(), uiEffectHandlerProvider.get());
  }

  public static RouteActivityRetainedModule_ProvideUpdateCurrentRouteStatusFactory create(
      f_2<Context> contextProvider, f_2<DBAdapter> dbAdapterProvider,
      f_2<DataProvider> dataProvider, f_2<VLLocationManager> locationManagerProvider,
      f_2<Settings> userAccountSettingsProvider,
      f_2<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteActivityRetainedModule_ProvideUpdateCurrentRouteStatusFactory(contextProvider, dbAdapterProvider, dataProvider, locationManagerProvider, userAccountSettingsProvider, uiEffectHandlerProvider);
  }

  public static UpdateCurrentRouteStatusUiAction provideUpdateCurrentRouteStatus(Context context,
      DBAdapter dbAdapter, DataProvider dataProvider, VLLocationManager locationManager,
      Settings userAccountSettings, UiEffectHandler uiEffectHandler) {
    return e_2.e(RouteActivityRetainedModule.INSTANCE.provideUpdateCurrentRouteStatus(context, dbAdapter, dataProvider, locationManager, userAccountSettings, uiEffectHandler));
  }
}
