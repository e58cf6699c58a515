/*
 * Dagger members injector that fills the navigator, installer set and settings API fields of an
 * AppNav3HostFragment. injectMembers takes one value from each provider and assigns it through the
 * static inject methods. Those methods can also be called on their own to set a single field.
 */
package com.velteza.alvevik.navigation;

import dagger.MembersInjector;

import androidx.navigation3.runtime.EntryProviderScope;
import androidx.navigation3.runtime.NavKey;
import com.velteza.alvevik.core.navigation.AppNavigator;
import com.velteza.alvevik.feature.settings.SettingsApi;

import dagger.internal.Provider;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppNav3HostFragment_MembersInjector implements MembersInjector<AppNav3HostFragment> {
  private final Provider<AppNavigator> navigatorProvider;

  /**
   * Each element is a function that takes an EntryProviderScope of NavKey and returns Unit.
   */
  private final Provider<Set<Function1<EntryProviderScope<NavKey>, Unit>>> installersProvider;

  private final Provider<SettingsApi> settingsApiProvider;

  private AppNav3HostFragment_MembersInjector(Provider<AppNavigator> navigatorProvider,
      Provider<Set<Function1<EntryProviderScope<NavKey>, Unit>>> installersProvider,
      Provider<SettingsApi> settingsApiProvider) {
    this.navigatorProvider = navigatorProvider;
    this.installersProvider = installersProvider;
    this.settingsApiProvider = settingsApiProvider;
  }

  /**
   * Sets the fields in order: navigator, then installers, then settings API. Each provider is read
   * once per call.
   */
  @Override
  public void injectMembers(AppNav3HostFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectInstallers(instance, installersProvider.get());
    injectSettingsApi(instance, settingsApiProvider.get());
  }

  /**
   * Builds a new injector on each call. It keeps the providers, not the values they supply.
   */
  public static MembersInjector<AppNav3HostFragment> create(
      Provider<AppNavigator> navigatorProvider,
      Provider<Set<Function1<EntryProviderScope<NavKey>, Unit>>> installersProvider,
      Provider<SettingsApi> settingsApiProvider) {
    return new AppNav3HostFragment_MembersInjector(navigatorProvider, installersProvider, settingsApiProvider);
  }

  /**
   * Assigns the package-visible field directly, with no null check.
   */
  public static void injectInstallers(AppNav3HostFragment instance,
      Set<Function1<EntryProviderScope<NavKey>, Unit>> installers) {
    instance.installers = installers;
  }

  public static void injectNavigator(AppNav3HostFragment instance, AppNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectSettingsApi(AppNav3HostFragment instance, SettingsApi settingsApi) {
    instance.settingsApi = settingsApi;
  }
}
