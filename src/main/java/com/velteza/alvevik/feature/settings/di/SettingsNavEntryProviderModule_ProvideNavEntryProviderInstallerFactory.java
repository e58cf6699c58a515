/*
 * Supplies a Function1 from SettingsNavEntryProviderModule, built from an AppNavigator. get()
 * resolves the navigator from its Provider and calls the module's provide method with it on every
 * call, so nothing is cached here.
 */
package com.velteza.alvevik.feature.settings.di;

import androidx.navigation3.runtime.EntryProviderScope;
import androidx.navigation3.runtime.NavKey;

import com.velteza.alvevik.core.navigation.AppNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The provided value is a function that takes a EntryProviderScope<NavKey> and returns Unit, not a plain object.
 */
public final class SettingsNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory implements Factory<Function1<EntryProviderScope<NavKey>, Unit>> {
  /**
   * Read only inside get(), never in the constructor.
   */
  private final Provider<AppNavigator> navigatorProvider;

  private SettingsNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(
      Provider<AppNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public Function1<EntryProviderScope<NavKey>, Unit> get() {
    return provideNavEntryProviderInstaller(navigatorProvider.get());
  }

  /**
   * Each create() call returns a new factory around the given Provider, unlike the holder-based
   * factories that take no inputs.
   */
  public static SettingsNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory create(
      Provider<AppNavigator> navigatorProvider) {
    return new SettingsNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(navigatorProvider);
  }

  public static Function1<EntryProviderScope<NavKey>, Unit> provideNavEntryProviderInstaller(
      AppNavigator navigator) {
    // checkNotNullFromProvides throws if the module method returns null, so callers of get() never
    // receive a null function.
    return Preconditions.checkNotNullFromProvides(SettingsNavEntryProviderModule.INSTANCE.provideNavEntryProviderInstaller(navigator));
  }
}
