/*
 * Supplies a navigation entry installer to the dependency graph: a function that takes an
 * EntryProviderScope of NavKey and returns Unit. create keeps providers for the app navigator and
 * the departure address resolver. Each get pulls one value from each provider and passes them to
 * the static provideNavEntryProviderInstaller, which asks RouteSettingsNavEntryProviderModule for
 * the function. No function is cached, so every get yields whatever the module returns for that
 * call.
 */
package com.velteza.alvevik.feature.routesettings.di;

import androidx.navigation3.runtime.EntryProviderScope;
import androidx.navigation3.runtime.NavKey;

import com.velteza.alvevik.core.navigation.AppNavigator;
import com.velteza.alvevik.feature.routesettings.presentation.viewmodel.delegate.DepartureAddressResolverDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RouteSettingsNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory implements Factory<Function1<EntryProviderScope<NavKey>, Unit>> {
  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<DepartureAddressResolverDelegate> departureAddressResolverProvider;

  @Override
  public Function1<EntryProviderScope<NavKey>, Unit> get() {
    // The navigator is fetched before the resolver, so providers that create objects run in that
    // order.
    return provideNavEntryProviderInstaller(appNavigatorProvider.get(), departureAddressResolverProvider.get());
  }

  private RouteSettingsNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(
      Provider<AppNavigator> appNavigatorProvider,
      Provider<DepartureAddressResolverDelegate> departureAddressResolverProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.departureAddressResolverProvider = departureAddressResolverProvider;
  }

  public static RouteSettingsNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory create(
      Provider<AppNavigator> appNavigatorProvider,
      Provider<DepartureAddressResolverDelegate> departureAddressResolverProvider) {
    return new RouteSettingsNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(appNavigatorProvider, departureAddressResolverProvider);
  }

  /**
   * If the module returns null, the call fails here with a NullPointerException instead of passing
   * null on to the graph.
   */
  public static Function1<EntryProviderScope<NavKey>, Unit> provideNavEntryProviderInstaller(
      AppNavigator appNavigator, DepartureAddressResolverDelegate departureAddressResolverDelegate) {
    // Delegates to the module's singleton INSTANCE. Its result passes through Preconditions.checkNotNullFromProvides before being
    // returned.
    return Preconditions.checkNotNullFromProvides(
        RouteSettingsNavEntryProviderModule.INSTANCE.provideNavEntryProviderInstaller(appNavigator, departureAddressResolverDelegate));
  }
}
