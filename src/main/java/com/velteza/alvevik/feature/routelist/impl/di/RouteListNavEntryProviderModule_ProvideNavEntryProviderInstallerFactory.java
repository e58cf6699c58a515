/*
 * Supplies the route list's navigation entry installer, a function that takes an
 * EntryProviderScope<NavKey> and returns Unit, so it works only through its effect on that scope.
 * get resolves the AppNavigator from the stored provider and passes it to
 * provideNavEntryProviderInstaller, which asks the module's shared INSTANCE to build the function.
 */
package com.velteza.alvevik.feature.routelist.impl.di;

import androidx.navigation3.runtime.EntryProviderScope;
import androidx.navigation3.runtime.NavKey;

import com.velteza.alvevik.core.navigation.AppNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RouteListNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory implements Factory<Function1<EntryProviderScope<NavKey>, Unit>> {
  private final Provider<AppNavigator> navigatorProvider;

  private RouteListNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(
      Provider<AppNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public Function1<EntryProviderScope<NavKey>, Unit> get() {
    return provideNavEntryProviderInstaller(navigatorProvider.get());
  }

  public static RouteListNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory create(
      Provider<AppNavigator> navigatorProvider) {
    return new RouteListNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(navigatorProvider);
  }

  public static Function1<EntryProviderScope<NavKey>, Unit> provideNavEntryProviderInstaller(
      AppNavigator navigator) {
    // A null result from the module throws a NullPointerException here instead of reaching
    // callers, and each call asks the module again rather than reusing an earlier function.
    return Preconditions.checkNotNullFromProvides(RouteListNavEntryProviderModule.INSTANCE.provideNavEntryProviderInstaller(navigator));
  }
}
