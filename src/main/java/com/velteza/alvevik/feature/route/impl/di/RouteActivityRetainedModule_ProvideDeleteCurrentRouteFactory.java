package com.velteza.alvevik.feature.route.impl.di;

import android.content.Context;
import android.content.SharedPreferences;
import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.impl.route.DeleteRouteUiAction;
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList;
import com.velteza.alvevik.utils.Settings;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata
@QualifierMetadata({
    "com.velteza.alvevik.di.UserAccountSettings",
    "com.velteza.alvevik.di.DefaultSharedPreferences",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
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
public final class RouteActivityRetainedModule_ProvideDeleteCurrentRouteFactory implements Factory<DeleteRouteUiAction> {
  private final Provider<DBAdapter> dbProvider;

  private final Provider<DataProvider> dataProvider;

  private final Provider<Settings> userAccountSettingsProvider;

  private final Provider<SharedPreferences> defaultSharedPreferencesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  private final Provider<ObserveRouteList> observeRouteListProvider;

  private RouteActivityRetainedModule_ProvideDeleteCurrentRouteFactory(
      Provider<DBAdapter> dbProvider, Provider<DataProvider> dataProvider,
      Provider<Settings> userAccountSettingsProvider,
      Provider<SharedPreferences> defaultSharedPreferencesProvider,
      Provider<Context> contextProvider, Provider<UiEffectHandler> uiEffectHandlerProvider,
      Provider<ObserveRouteList> observeRouteListProvider) {
    this.dbProvider = dbProvider;
    this.dataProvider = dataProvider;
    this.userAccountSettingsProvider = userAccountSettingsProvider;
    this.defaultSharedPreferencesProvider = defaultSharedPreferencesProvider;
    this.contextProvider = contextProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
    this.observeRouteListProvider = observeRouteListProvider;
  }

  @Override
  public DeleteRouteUiAction get() {
    return provideDeleteCurrentRoute(dbProvider.get(), dataProvider.get(), userAccountSettingsProvider.get(), defaultSharedPreferencesProvider.get(), contextProvider.get(), uiEffectHandlerProvider.get(), observeRouteListProvider.get());
  }

  public static RouteActivityRetainedModule_ProvideDeleteCurrentRouteFactory create(
      Provider<DBAdapter> dbProvider, Provider<DataProvider> dataProvider,
      Provider<Settings> userAccountSettingsProvider,
      Provider<SharedPreferences> defaultSharedPreferencesProvider,
      Provider<Context> contextProvider, Provider<UiEffectHandler> uiEffectHandlerProvider,
      Provider<ObserveRouteList> observeRouteListProvider) {
    return new RouteActivityRetainedModule_ProvideDeleteCurrentRouteFactory(dbProvider, dataProvider, userAccountSettingsProvider, defaultSharedPreferencesProvider, contextProvider, uiEffectHandlerProvider, observeRouteListProvider);
  }

  public static DeleteRouteUiAction provideDeleteCurrentRoute(DBAdapter db,
      DataProvider dataProvider, Settings userAccountSettings,
      SharedPreferences defaultSharedPreferences, Context context, UiEffectHandler uiEffectHandler,
      ObserveRouteList observeRouteList) {
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideDeleteCurrentRoute(db, dataProvider, userAccountSettings, defaultSharedPreferences, context, uiEffectHandler, observeRouteList));
  }
}
