/*
 * Builds UpdateCurrentRouteStatusUiAction from Context, the database adapter, the data provider, a
 * location manager, a Settings object and the UI effect handler. get resolves each Provider once
 * per call and hands the values to the static provide method. That method forwards them to
 * RouteActivityRetainedModule.INSTANCE and throws NullPointerException on a null result.
 */
package com.velteza.alvevik.feature.route.impl.di;

import android.content.Context;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.impl.route.UpdateCurrentRouteStatusUiAction;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.utils.location.VLLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteActivityRetainedModule_ProvideUpdateCurrentRouteStatusFactory implements Factory<UpdateCurrentRouteStatusUiAction> {
  private final Provider<Context> contextProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DataProvider> dataProvider;

  private final Provider<VLLocationManager> locationManagerProvider;

  /**
   * Holds the Settings dependency under the name userAccountSettings, the same name the static
   * method's parameter uses.
   */
  private final Provider<Settings> userAccountSettingsProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  private RouteActivityRetainedModule_ProvideUpdateCurrentRouteStatusFactory(
      Provider<Context> contextProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<DataProvider> dataProvider, Provider<VLLocationManager> locationManagerProvider,
      Provider<Settings> userAccountSettingsProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    this.contextProvider = contextProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.dataProvider = dataProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.userAccountSettingsProvider = userAccountSettingsProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  @Override
  public UpdateCurrentRouteStatusUiAction get() {
    // Here DBAdapter comes second and DataProvider third, unlike the address factories. The static
    // method's parameter list fixes this order.
    return provideUpdateCurrentRouteStatus(contextProvider.get(), dbAdapterProvider.get(), dataProvider.get(), locationManagerProvider.get(), userAccountSettingsProvider.get(), uiEffectHandlerProvider.get());
  }

  public static RouteActivityRetainedModule_ProvideUpdateCurrentRouteStatusFactory create(
      Provider<Context> contextProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<DataProvider> dataProvider, Provider<VLLocationManager> locationManagerProvider,
      Provider<Settings> userAccountSettingsProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteActivityRetainedModule_ProvideUpdateCurrentRouteStatusFactory(contextProvider, dbAdapterProvider, dataProvider, locationManagerProvider, userAccountSettingsProvider, uiEffectHandlerProvider);
  }

  /**
   * DBAdapter and DataProvider are distinct types, so passing them in the wrong order will not
   * compile. Calling this method directly skips the Providers but keeps the null check on the
   * module's result.
   */
  public static UpdateCurrentRouteStatusUiAction provideUpdateCurrentRouteStatus(Context context,
      DBAdapter dbAdapter, DataProvider dataProvider, VLLocationManager locationManager,
      Settings userAccountSettings, UiEffectHandler uiEffectHandler) {
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideUpdateCurrentRouteStatus(context, dbAdapter, dataProvider, locationManager, userAccountSettings, uiEffectHandler));
  }
}
