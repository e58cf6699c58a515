package com.velteza.alvevik.feature.route.impl.di;

import X3.j_2;
import X3.r_2;

import com.velteza.alvevik.core.navigation.AppNavigator;
import com.velteza.alvevik.core.ui.UiEffectHandler;

import gi.b_2;
import gi.e_2;
import gi.f_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The value produced is a function, a Function1 taking a j_2<r_2> and returning Unit, built from
 * the navigator and the UI effect handler.
 */
public final class RouteNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory implements b_2<Function1<j_2<r_2>, Unit>> {
  private final f_2<AppNavigator> navigatorProvider;

  private final f_2<UiEffectHandler> uiEffectHandlerProvider;

  @Override
  public Function1<j_2<r_2>, Unit> get() {
    // Both inputs are fetched when get() runs, navigator first.
    return provideNavEntryProviderInstaller(navigatorProvider.get(), uiEffectHandlerProvider.get());
  }

  private RouteNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(
      f_2<AppNavigator> navigatorProvider,
      f_2<UiEffectHandler> uiEffectHandlerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  public static RouteNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory create(
      f_2<AppNavigator> navigatorProvider,
      f_2<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(navigatorProvider, uiEffectHandlerProvider);
  }

  /**
   * Goes through RouteNavEntryProviderModule, not RouteModule, unlike the other factories in this
   * package.
   */
  public static Function1<j_2<r_2>, Unit> provideNavEntryProviderInstaller(
      AppNavigator navigator, UiEffectHandler uiEffectHandler) {
    return e_2.e(RouteNavEntryProviderModule.INSTANCE.provideNavEntryProviderInstaller(navigator, uiEffectHandler));
  }
}
