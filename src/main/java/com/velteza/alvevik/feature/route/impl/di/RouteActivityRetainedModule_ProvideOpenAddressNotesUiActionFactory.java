/*
 * Supplies an OpenAddressNotesUiAction by resolving a UiEffectHandler and a DataProvider and
 * passing them to RouteActivityRetainedModule.INSTANCE, which must return a non-null result.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.impl.address.OpenAddressNotesUiAction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteActivityRetainedModule_ProvideOpenAddressNotesUiActionFactory implements Factory<OpenAddressNotesUiAction> {
  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  private final Provider<DataProvider> dataProvider;

  /**
   * Resolves both providers on every call, UiEffectHandler first. Nothing is cached here, so each
   * call reaches the module method anew.
   */
  @Override
  public OpenAddressNotesUiAction get() {
    return provideOpenAddressNotesUiAction(uiEffectHandlerProvider.get(), dataProvider.get());
  }

  private RouteActivityRetainedModule_ProvideOpenAddressNotesUiActionFactory(
      Provider<UiEffectHandler> uiEffectHandlerProvider, Provider<DataProvider> dataProvider) {
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
    this.dataProvider = dataProvider;
  }

  public static RouteActivityRetainedModule_ProvideOpenAddressNotesUiActionFactory create(
      Provider<UiEffectHandler> uiEffectHandlerProvider, Provider<DataProvider> dataProvider) {
    return new RouteActivityRetainedModule_ProvideOpenAddressNotesUiActionFactory(uiEffectHandlerProvider, dataProvider);
  }

  /**
   * Can be called without a factory instance. checkNotNullFromProvides throws a
   * NullPointerException if the module method returns null, so no caller receives null from this
   * path.
   */
  public static OpenAddressNotesUiAction provideOpenAddressNotesUiAction(
      UiEffectHandler uiEffectHandler, DataProvider dataProvider) {
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideOpenAddressNotesUiAction(uiEffectHandler, dataProvider));
  }
}
