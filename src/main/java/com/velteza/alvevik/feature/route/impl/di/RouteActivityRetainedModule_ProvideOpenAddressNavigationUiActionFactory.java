/*
 * Supplies an OpenAddressNavigationUiAction by taking a UiEffectHandler, a DataProvider and a
 * SettingsApi from their providers and passing them, in that order, to
 * RouteActivityRetainedModule.INSTANCE, whose result is null-checked before it is returned.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.impl.address.OpenAddressNavigationUiAction;
import com.velteza.alvevik.feature.settings.SettingsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteActivityRetainedModule_ProvideOpenAddressNavigationUiActionFactory implements Factory<OpenAddressNavigationUiAction> {
  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  private final Provider<DataProvider> dataProvider;

  private final Provider<SettingsApi> settingsApiProvider;

  /**
   * Keeps nothing between calls. Each get() resolves all three providers again, left to right, and
   * calls the module method again. If one provider throws, the later ones are not asked and the
   * module is not called.
   */
  @Override
  public OpenAddressNavigationUiAction get() {
    return provideOpenAddressNavigationUiAction(uiEffectHandlerProvider.get(), dataProvider.get(), settingsApiProvider.get());
  }

  /**
   * Private, so create is the only way to build this factory. The constructor only stores the
   * providers and resolves none of them.
   */
  private RouteActivityRetainedModule_ProvideOpenAddressNavigationUiActionFactory(
      Provider<UiEffectHandler> uiEffectHandlerProvider, Provider<DataProvider> dataProvider,
      Provider<SettingsApi> settingsApiProvider) {
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
    this.dataProvider = dataProvider;
    this.settingsApiProvider = settingsApiProvider;
  }

  public static RouteActivityRetainedModule_ProvideOpenAddressNavigationUiActionFactory create(
      Provider<UiEffectHandler> uiEffectHandlerProvider, Provider<DataProvider> dataProvider,
      Provider<SettingsApi> settingsApiProvider) {
    return new RouteActivityRetainedModule_ProvideOpenAddressNavigationUiActionFactory(uiEffectHandlerProvider, dataProvider, settingsApiProvider);
  }

  public static OpenAddressNavigationUiAction provideOpenAddressNavigationUiAction(
      UiEffectHandler uiEffectHandler, DataProvider dataProvider, SettingsApi settingsApi) {
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideOpenAddressNavigationUiAction(uiEffectHandler, dataProvider, settingsApi));
  }
}
