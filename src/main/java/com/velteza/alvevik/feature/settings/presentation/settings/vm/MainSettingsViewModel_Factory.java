package com.velteza.alvevik.feature.settings.presentation.settings.vm;

import com.velteza.alvevik.feature.settings.domain.DefaultNavigationAppManager;
import com.velteza.alvevik.feature.settings.domain.DeviceDarkModeProvider;
import com.velteza.alvevik.feature.settings.domain.repository.AccountSettingsRepository;
import com.velteza.alvevik.feature.settings.domain.repository.SettingsRepository;
import com.velteza.alvevik.feature.settings.presentation.settings.support.SettingsDialogStateFactory;

import gi.b_2;
import gi.f_2;

/**
 * Builds MainSettingsViewModel from five providers. The constructor is private, so instances come
 * only from create().
 */
public final class MainSettingsViewModel_Factory implements b_2<MainSettingsViewModel> {
  private final f_2<SettingsRepository> settingsRepositoryProvider;

  private final f_2<AccountSettingsRepository> accountSettingsRepositoryProvider;

  private final f_2<DefaultNavigationAppManager> defaultNavigationAppManagerProvider;

  private final f_2<SettingsDialogStateFactory> settingsDialogStateFactoryProvider;

  /**
   * This field lacks the Provider suffix its siblings carry. It still holds a provider of
   * DeviceDarkModeProvider, not the dark-mode provider itself.
   */
  private final f_2<DeviceDarkModeProvider> deviceDarkModeProvider;

  private MainSettingsViewModel_Factory(f_2<SettingsRepository> settingsRepositoryProvider,
      f_2<AccountSettingsRepository> accountSettingsRepositoryProvider,
      f_2<DefaultNavigationAppManager> defaultNavigationAppManagerProvider,
      f_2<SettingsDialogStateFactory> settingsDialogStateFactoryProvider,
      f_2<DeviceDarkModeProvider> deviceDarkModeProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.accountSettingsRepositoryProvider = accountSettingsRepositoryProvider;
    this.defaultNavigationAppManagerProvider = defaultNavigationAppManagerProvider;
    this.settingsDialogStateFactoryProvider = settingsDialogStateFactoryProvider;
    this.deviceDarkModeProvider = deviceDarkModeProvider;
  }

  @Override
  public MainSettingsViewModel get() {
    // All five providers are resolved on every call, in constructor order. A new view model is
    // returned each time, so sharing one is left to the caller.
    return newInstance(settingsRepositoryProvider.get(), accountSettingsRepositoryProvider.get(), defaultNavigationAppManagerProvider.get(), settingsDialogStateFactoryProvider.get(), deviceDarkModeProvider.get());
  }

  public static MainSettingsViewModel_Factory create(
      f_2<SettingsRepository> settingsRepositoryProvider,
      f_2<AccountSettingsRepository> accountSettingsRepositoryProvider,
      f_2<DefaultNavigationAppManager> defaultNavigationAppManagerProvider,
      f_2<SettingsDialogStateFactory> settingsDialogStateFactoryProvider,
      f_2<DeviceDarkModeProvider> deviceDarkModeProvider) {
    return new MainSettingsViewModel_Factory(settingsRepositoryProvider, accountSettingsRepositoryProvider, defaultNavigationAppManagerProvider, settingsDialogStateFactoryProvider, deviceDarkModeProvider);
  }

  /**
   * Direct constructor call for use when the dependencies are already at hand.
   */
  public static MainSettingsViewModel newInstance(SettingsRepository settingsRepository,
      AccountSettingsRepository accountSettingsRepository,
      DefaultNavigationAppManager defaultNavigationAppManager,
      SettingsDialogStateFactory settingsDialogStateFactory,
      DeviceDarkModeProvider deviceDarkModeProvider) {
    return new MainSettingsViewModel(settingsRepository, accountSettingsRepository, defaultNavigationAppManager, settingsDialogStateFactory, deviceDarkModeProvider);
  }
}
