package com.velteza.alvevik.feature.settings.data.repository;

import com.velteza.alvevik.feature.settings.SettingsFeatureModuleProvider;
import com.velteza.alvevik.feature.settings.data.network.SettingsAccountApi;
import com.velteza.alvevik.feature.settings.data.network.SettingsApiErrorParser;
import com.velteza.alvevik.feature.settings.domain.repository.SettingsRepository;

import gi.b_2;
import gi.f_2;

import uj.P_2;

public final class AccountSettingsRepositoryImpl_Factory implements b_2<AccountSettingsRepositoryImpl> {
  private final f_2<SettingsAccountApi> settingsAccountApiProvider;

  /**
   * This has the same type as settingsAccountApiProvider, so the compiler cannot catch the two
   * being swapped. Only their position tells them apart: the second one becomes
   * photoUploadSettingsAccountApi.
   */
  private final f_2<SettingsAccountApi> photoUploadSettingsAccountApiProvider;

  private final f_2<SettingsFeatureModuleProvider> settingsFeatureModuleProvider;

  private final f_2<SettingsRepository> settingsRepositoryProvider;

  private final f_2<P_2> applicationScopeProvider;

  private final f_2<SettingsApiErrorParser> errorParserProvider;

  private AccountSettingsRepositoryImpl_Factory(
      f_2<SettingsAccountApi> settingsAccountApiProvider,
      f_2<SettingsAccountApi> photoUploadSettingsAccountApiProvider,
      f_2<SettingsFeatureModuleProvider> settingsFeatureModuleProvider,
      f_2<SettingsRepository> settingsRepositoryProvider,
      f_2<P_2> applicationScopeProvider,
      f_2<SettingsApiErrorParser> errorParserProvider) {
    this.settingsAccountApiProvider = settingsAccountApiProvider;
    this.photoUploadSettingsAccountApiProvider = photoUploadSettingsAccountApiProvider;
    this.settingsFeatureModuleProvider = settingsFeatureModuleProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.errorParserProvider = errorParserProvider;
  }

  @Override
  public AccountSettingsRepositoryImpl get() {
    // All six dependencies are fetched again on every call, in constructor order, and a new
    // repository is built each time.
    return newInstance(settingsAccountApiProvider.get(), photoUploadSettingsAccountApiProvider.get(), settingsFeatureModuleProvider.get(), settingsRepositoryProvider.get(), applicationScopeProvider.get(), errorParserProvider.get());
  }

  /**
   * Keep this parameter order in step with the constructor and newInstance. The two
   * SettingsAccountApi providers come first and second, and an accidental swap would still
   * compile.
   */
  public static AccountSettingsRepositoryImpl_Factory create(
      f_2<SettingsAccountApi> settingsAccountApiProvider,
      f_2<SettingsAccountApi> photoUploadSettingsAccountApiProvider,
      f_2<SettingsFeatureModuleProvider> settingsFeatureModuleProvider,
      f_2<SettingsRepository> settingsRepositoryProvider,
      f_2<P_2> applicationScopeProvider,
      f_2<SettingsApiErrorParser> errorParserProvider) {
    return new AccountSettingsRepositoryImpl_Factory(settingsAccountApiProvider, photoUploadSettingsAccountApiProvider, settingsFeatureModuleProvider, settingsRepositoryProvider, applicationScopeProvider, errorParserProvider);
  }

  /**
   * This builds the repository straight from values already in hand, with no providers involved.
   */
  public static AccountSettingsRepositoryImpl newInstance(SettingsAccountApi settingsAccountApi,
      SettingsAccountApi photoUploadSettingsAccountApi,
      SettingsFeatureModuleProvider settingsFeatureModuleProvider,
      SettingsRepository settingsRepository, P_2 applicationScope,
      SettingsApiErrorParser errorParser) {
    return new AccountSettingsRepositoryImpl(settingsAccountApi, photoUploadSettingsAccountApi, settingsFeatureModuleProvider, settingsRepository, applicationScope, errorParser);
  }
}
