package com.velteza.alvevik.feature.routesettings.di;

import X3.j_2;
import X3.r_2;

import com.velteza.alvevik.core.navigation.AppNavigator;
import com.velteza.alvevik.feature.routesettings.presentation.viewmodel.delegate.DepartureAddressResolverDelegate;

import gi.b_2;
import gi.e_2;
import gi.f_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Yields the Function1 built by RouteSettingsNavEntryProviderModule from an AppNavigator and a
 * DepartureAddressResolverDelegate.
 */
public final class RouteSettingsNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory implements b_2<Function1<j_2<r_2>, Unit>> {
  private final f_2<AppNavigator> appNavigatorProvider;

  private final f_2<DepartureAddressResolverDelegate> departureAddressResolverProvider;

  @Override
  public Function1<j_2<r_2>, Unit> get() {
    // Reads both handles on each call and builds the installer from the values they return at that
    // moment.
    return provideNavEntryProviderInstaller(appNavigatorProvider.get(), departureAddressResolverProvider.get());
  }

  private RouteSettingsNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(
      f_2<AppNavigator> appNavigatorProvider,
      f_2<DepartureAddressResolverDelegate> departureAddressResolverProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.departureAddressResolverProvider = departureAddressResolverProvider;
  }

  /**
   * The constructor is private, so this is the only way to obtain the factory.
   */
  public static RouteSettingsNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory create(
      f_2<AppNavigator> appNavigatorProvider,
      f_2<DepartureAddressResolverDelegate> departureAddressResolverProvider) {
    return new RouteSettingsNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(appNavigatorProvider, departureAddressResolverProvider);
  }

  public static Function1<j_2<r_2>, Unit> provideNavEntryProviderInstaller(
      AppNavigator appNavigator, DepartureAddressResolverDelegate departureAddressResolverDelegate) {
    // Delegates to the module's singleton INSTANCE. Its result passes through e_2.e before being
    // returned.
    return e_2.e(
        RouteSettingsNavEntryProviderModule.INSTANCE.provideNavEntryProviderInstaller(appNavigator, departureAddressResolverDelegate));
  }
}
