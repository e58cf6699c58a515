package com.velteza.alvevik.feature.settings.di;

import X3.j_2;
import X3.r_2;

import com.velteza.alvevik.core.navigation.AppNavigator;

import gi.b_2;
import gi.e_2;
import gi.f_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The provided value is a function that takes a j_2<r_2> and returns Unit, not a plain object.
 */
public final class SettingsNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory implements b_2<Function1<j_2<r_2>, Unit>> {
  private final f_2<AppNavigator> navigatorProvider;

  private SettingsNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(
      f_2<AppNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public Function1<j_2<r_2>, Unit> get() {
    // The module is asked again on each call, using the AppNavigator fetched at that moment. No
    // installer function is kept between calls.
    return provideNavEntryProviderInstaller(navigatorProvider.get());
  }

  public static SettingsNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory create(
      f_2<AppNavigator> navigatorProvider) {
    return new SettingsNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(navigatorProvider);
  }

  public static Function1<j_2<r_2>, Unit> provideNavEntryProviderInstaller(
      AppNavigator navigator) {
    return e_2.e(SettingsNavEntryProviderModule.INSTANCE.provideNavEntryProviderInstaller(navigator));
  }
}
