/*
 * Supplies a Function1 that takes an EntryProviderScope of NavKey. The factory resolves an
 * AppNavigator and a RouteMembersHostCallbacks from its two providers. It then passes both to
 * RouteMembersNavEntryProviderModule.INSTANCE.provideNavEntryProviderInstaller. The returned
 * function is the value handed to consumers, and the null check guards it.
 */
package com.velteza.alvevik.feature.routemembers.impl.di;

import androidx.navigation3.runtime.EntryProviderScope;
import androidx.navigation3.runtime.NavKey;

import com.velteza.alvevik.core.navigation.AppNavigator;
import com.velteza.alvevik.feature.routemembers.api.RouteMembersHostCallbacks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The bound type is a Kotlin function object, so consumers receive a callable that acts on a scope
 * rather than a plain object.
 */
public final class RouteMembersNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory implements Factory<Function1<EntryProviderScope<NavKey>, Unit>> {
  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<RouteMembersHostCallbacks> hostCallbacksProvider;

  private RouteMembersNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(
      Provider<AppNavigator> navigatorProvider,
      Provider<RouteMembersHostCallbacks> hostCallbacksProvider) {
    this.navigatorProvider = navigatorProvider;
    this.hostCallbacksProvider = hostCallbacksProvider;
  }

  @Override
  public Function1<EntryProviderScope<NavKey>, Unit> get() {
    // Java evaluates the arguments left to right, so the navigator provider is queried before the
    // host callbacks provider on every get().
    return provideNavEntryProviderInstaller(navigatorProvider.get(), hostCallbacksProvider.get());
  }

  public static RouteMembersNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory create(
      Provider<AppNavigator> navigatorProvider,
      Provider<RouteMembersHostCallbacks> hostCallbacksProvider) {
    return new RouteMembersNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(navigatorProvider, hostCallbacksProvider);
  }

  public static Function1<EntryProviderScope<NavKey>, Unit> provideNavEntryProviderInstaller(
      AppNavigator navigator, RouteMembersHostCallbacks hostCallbacks) {
    return Preconditions.checkNotNullFromProvides(RouteMembersNavEntryProviderModule.INSTANCE.provideNavEntryProviderInstaller(navigator, hostCallbacks));
  }
}
