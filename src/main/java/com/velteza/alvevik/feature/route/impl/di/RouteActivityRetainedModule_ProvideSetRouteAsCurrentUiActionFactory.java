/*
 * Produces SetRouteAsCurrentUiAction from a UiEffectHandler, a GetRouteById, a DBAdapter and a
 * DataProvider. get() resolves the four providers in field order and hands them to
 * RouteActivityRetainedModule.INSTANCE through the static provideSetRouteAsCurrentUiAction, which
 * turns a null module result into an exception.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.route.GetRouteById;
import com.velteza.alvevik.feature.route.impl.route.SetRouteAsCurrentUiAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Four providers, one for each module parameter. They are resolved only on get().
 */
public final class RouteActivityRetainedModule_ProvideSetRouteAsCurrentUiActionFactory implements Factory<SetRouteAsCurrentUiAction> {
  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  private final Provider<GetRouteById> getRouteByIdProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DataProvider> dataProvider;

  @Override
  public SetRouteAsCurrentUiAction get() {
    // Evaluated left to right: effect handler, route lookup, DB adapter, then data. An exception
    // from an earlier provider skips the later ones and the module call.
    return provideSetRouteAsCurrentUiAction(uiEffectHandlerProvider.get(), getRouteByIdProvider.get(), dbAdapterProvider.get(), dataProvider.get());
  }

  /**
   * Only assigns the providers. Construction goes through create().
   */
  private RouteActivityRetainedModule_ProvideSetRouteAsCurrentUiActionFactory(
      Provider<UiEffectHandler> uiEffectHandlerProvider,
      Provider<GetRouteById> getRouteByIdProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<DataProvider> dataProvider) {
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
    this.getRouteByIdProvider = getRouteByIdProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.dataProvider = dataProvider;
  }

  public static RouteActivityRetainedModule_ProvideSetRouteAsCurrentUiActionFactory create(
      Provider<UiEffectHandler> uiEffectHandlerProvider,
      Provider<GetRouteById> getRouteByIdProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<DataProvider> dataProvider) {
    return new RouteActivityRetainedModule_ProvideSetRouteAsCurrentUiActionFactory(uiEffectHandlerProvider, getRouteByIdProvider, dbAdapterProvider, dataProvider);
  }

  public static SetRouteAsCurrentUiAction provideSetRouteAsCurrentUiAction(
      UiEffectHandler uiEffectHandler, GetRouteById getRouteById, DBAdapter dbAdapter,
      DataProvider dataProvider) {
    // A null return from the module becomes a NullPointerException rather than a null action.
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideSetRouteAsCurrentUiAction(uiEffectHandler, getRouteById, dbAdapter, dataProvider));
  }
}
