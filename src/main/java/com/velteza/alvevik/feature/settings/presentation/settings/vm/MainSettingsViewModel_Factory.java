/*
 * Assembles MainSettingsViewModel from five providers: the settings and account-settings
 * repositories, the default navigation app manager, the dialog-state factory and the device
 * dark-mode source. create captures the providers without resolving them. get() resolves all five,
 * and newInstance passes them to the view model constructor in a fixed positional order. Each
 * argument has a distinct type, so putting them in the wrong order fails to compile instead of
 * passing a dependency to the wrong parameter.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.vm;

import com.velteza.alvevik.feature.settings.domain.DefaultNavigationAppManager;
import com.velteza.alvevik.feature.settings.domain.DeviceDarkModeProvider;
import com.velteza.alvevik.feature.settings.domain.repository.AccountSettingsRepository;
import com.velteza.alvevik.feature.settings.domain.repository.SettingsRepository;
import com.velteza.alvevik.feature.settings.presentation.settings.support.SettingsDialogStateFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MainSettingsViewModel_Factory implements Factory<MainSettingsViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<AccountSettingsRepository> accountSettingsRepositoryProvider;

  private final Provider<DefaultNavigationAppManager> defaultNavigationAppManagerProvider;

  private final Provider<SettingsDialogStateFactory> settingsDialogStateFactoryProvider;

  /**
   * Unlike the other fields, this name has no Provider suffix, but it still holds a provider of
   * DeviceDarkModeProvider and not the dark-mode provider itself.
   */
  private final Provider<DeviceDarkModeProvider> deviceDarkModeProvider;

  private MainSettingsViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<AccountSettingsRepository> accountSettingsRepositoryProvider,
      Provider<DefaultNavigationAppManager> defaultNavigationAppManagerProvider,
      Provider<SettingsDialogStateFactory> settingsDialogStateFactoryProvider,
      Provider<DeviceDarkModeProvider> deviceDarkModeProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.accountSettingsRepositoryProvider = accountSettingsRepositoryProvider;
    this.defaultNavigationAppManagerProvider = defaultNavigationAppManagerProvider;
    this.settingsDialogStateFactoryProvider = settingsDialogStateFactoryProvider;
    this.deviceDarkModeProvider = deviceDarkModeProvider;
  }

  @Override
  public MainSettingsViewModel get() {
    // Providers are resolved left to right: the settings repository is requested first and the
    // dark-mode provider last. Each call produces a new view model.
    return newInstance(settingsRepositoryProvider.get(), accountSettingsRepositoryProvider.get(), defaultNavigationAppManagerProvider.get(), settingsDialogStateFactoryProvider.get(), deviceDarkModeProvider.get());
  }

  public static MainSettingsViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<AccountSettingsRepository> accountSettingsRepositoryProvider,
      Provider<DefaultNavigationAppManager> defaultNavigationAppManagerProvider,
      Provider<SettingsDialogStateFactory> settingsDialogStateFactoryProvider,
      Provider<DeviceDarkModeProvider> deviceDarkModeProvider) {
    return new MainSettingsViewModel_Factory(settingsRepositoryProvider, accountSettingsRepositoryProvider, defaultNavigationAppManagerProvider, settingsDialogStateFactoryProvider, deviceDarkModeProvider);
  }

  public static MainSettingsViewModel newInstance(SettingsRepository settingsRepository,
      AccountSettingsRepository accountSettingsRepository,
      DefaultNavigationAppManager defaultNavigationAppManager,
      SettingsDialogStateFactory settingsDialogStateFactory,
      DeviceDarkModeProvider deviceDarkModeProvider) {
    // The argument order matches the MainSettingsViewModel constructor parameters one for one.
    return new MainSettingsViewModel(settingsRepository, accountSettingsRepository, defaultNavigationAppManager, settingsDialogStateFactory, deviceDarkModeProvider);
  }
}
