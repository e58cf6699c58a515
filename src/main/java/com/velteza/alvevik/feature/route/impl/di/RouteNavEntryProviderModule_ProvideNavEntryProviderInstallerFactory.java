/*
 * Supplies the function that RouteNavEntryProviderModule builds to work on an EntryProviderScope
 * of NavKey, using the app navigator and a UI effect handler. The value comes from
 * RouteNavEntryProviderModule rather than RouteModule. create() wraps both Providers in a new
 * factory, and get() resolves them, navigator first, on every call.
 */
package com.velteza.alvevik.feature.route.impl.di;

import androidx.navigation3.runtime.EntryProviderScope;
import androidx.navigation3.runtime.NavKey;

import com.velteza.alvevik.core.navigation.AppNavigator;
import com.velteza.alvevik.core.ui.UiEffectHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The value produced is a function, a Function1 taking a EntryProviderScope<NavKey> and returning Unit, built from
 * the navigator and the UI effect handler.
 */
public final class RouteNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory implements Factory<Function1<EntryProviderScope<NavKey>, Unit>> {
  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  /**
   * No function is cached: every get() asks the module for one again.
   */
  @Override
  public Function1<EntryProviderScope<NavKey>, Unit> get() {
    return provideNavEntryProviderInstaller(navigatorProvider.get(), uiEffectHandlerProvider.get());
  }

  private RouteNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(
      Provider<AppNavigator> navigatorProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  public static RouteNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory create(
      Provider<AppNavigator> navigatorProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(navigatorProvider, uiEffectHandlerProvider);
  }

  /**
   * This method never invokes the returned function; a caller must apply it to an
   * EntryProviderScope. Only the function object itself is checked for null.
   */
  public static Function1<EntryProviderScope<NavKey>, Unit> provideNavEntryProviderInstaller(
      AppNavigator navigator, UiEffectHandler uiEffectHandler) {
    return Preconditions.checkNotNullFromProvides(RouteNavEntryProviderModule.INSTANCE.provideNavEntryProviderInstaller(navigator, uiEffectHandler));
  }
}
