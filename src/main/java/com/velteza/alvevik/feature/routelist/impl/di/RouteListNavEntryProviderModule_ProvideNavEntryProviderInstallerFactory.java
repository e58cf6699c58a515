package com.velteza.alvevik.feature.routelist.impl.di;

import X3.j_2;
import X3.r_2;

import com.velteza.alvevik.core.navigation.AppNavigator;

import gi.b_2;
import gi.e_2;
import gi.f_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Supplies the route-list installer function from RouteListNavEntryProviderModule. The navigator
 * comes from its provider.
 */
public final class RouteListNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory implements b_2<Function1<j_2<r_2>, Unit>> {
  private final f_2<AppNavigator> navigatorProvider;

  private RouteListNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(
      f_2<AppNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public Function1<j_2<r_2>, Unit> get() {
    // The navigator is fetched on each get, not at construction. Every call therefore does a fresh
    // lookup.
    return provideNavEntryProviderInstaller(navigatorProvider.get());
  }

  public static RouteListNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory create(
      f_2<AppNavigator> navigatorProvider) {
    return new RouteListNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(navigatorProvider);
  }

  /**
   * Callable without a factory instance when a navigator is already at hand.
   */
  public static Function1<j_2<r_2>, Unit> provideNavEntryProviderInstaller(
      AppNavigator navigator) {
    return e_2.e(RouteListNavEntryProviderModule.INSTANCE.provideNavEntryProviderInstaller(navigator));
  }
}
