/*
 * Builds AccountSettingsRepositoryImpl for the Dagger graph from six Providers: two
 * SettingsAccountApi instances, the SettingsFeatureModuleProvider, a SettingsRepository, a
 * CoroutineScope and a SettingsApiErrorParser. create() stores the Providers, and get() resolves
 * all six in constructor order and hands them to newInstance, which calls the constructor
 * directly. Nothing is cached here, so each get() constructs a new repository.
 */
package com.velteza.alvevik.feature.settings.data.repository;

import com.velteza.alvevik.feature.settings.SettingsFeatureModuleProvider;
import com.velteza.alvevik.feature.settings.data.network.SettingsAccountApi;
import com.velteza.alvevik.feature.settings.data.network.SettingsApiErrorParser;
import com.velteza.alvevik.feature.settings.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AccountSettingsRepositoryImpl_Factory implements Factory<AccountSettingsRepositoryImpl> {
  /**
   * Both API Providers share the type SettingsAccountApi, so only their position tells them apart;
   * this one feeds the first constructor argument.
   */
  private final Provider<SettingsAccountApi> settingsAccountApiProvider;

  /**
   * Feeds the second constructor argument, photoUploadSettingsAccountApi; swapping it with
   * settingsAccountApiProvider in create() would still compile but give the repository the wrong
   * API.
   */
  private final Provider<SettingsAccountApi> photoUploadSettingsAccountApiProvider;

  private final Provider<SettingsFeatureModuleProvider> settingsFeatureModuleProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Passed through unchanged as the repository's applicationScope; this factory never launches or
   * cancels work on it.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<SettingsApiErrorParser> errorParserProvider;

  private AccountSettingsRepositoryImpl_Factory(
      Provider<SettingsAccountApi> settingsAccountApiProvider,
      Provider<SettingsAccountApi> photoUploadSettingsAccountApiProvider,
      Provider<SettingsFeatureModuleProvider> settingsFeatureModuleProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<SettingsApiErrorParser> errorParserProvider) {
    this.settingsAccountApiProvider = settingsAccountApiProvider;
    this.photoUploadSettingsAccountApiProvider = photoUploadSettingsAccountApiProvider;
    this.settingsFeatureModuleProvider = settingsFeatureModuleProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.errorParserProvider = errorParserProvider;
  }

  @Override
  public AccountSettingsRepositoryImpl get() {
    // Java evaluates these calls left to right, so the dependencies are resolved in this fixed
    // order on every call.
    return newInstance(settingsAccountApiProvider.get(), photoUploadSettingsAccountApiProvider.get(), settingsFeatureModuleProvider.get(), settingsRepositoryProvider.get(), applicationScopeProvider.get(), errorParserProvider.get());
  }

  public static AccountSettingsRepositoryImpl_Factory create(
      Provider<SettingsAccountApi> settingsAccountApiProvider,
      Provider<SettingsAccountApi> photoUploadSettingsAccountApiProvider,
      Provider<SettingsFeatureModuleProvider> settingsFeatureModuleProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<SettingsApiErrorParser> errorParserProvider) {
    return new AccountSettingsRepositoryImpl_Factory(settingsAccountApiProvider, photoUploadSettingsAccountApiProvider, settingsFeatureModuleProvider, settingsRepositoryProvider, applicationScopeProvider, errorParserProvider);
  }

  /**
   * Argument order mirrors the constructor exactly, and the two SettingsAccountApi values are
   * matched by position only.
   */
  public static AccountSettingsRepositoryImpl newInstance(SettingsAccountApi settingsAccountApi,
      SettingsAccountApi photoUploadSettingsAccountApi,
      SettingsFeatureModuleProvider settingsFeatureModuleProvider,
      SettingsRepository settingsRepository, CoroutineScope applicationScope,
      SettingsApiErrorParser errorParser) {
    return new AccountSettingsRepositoryImpl(settingsAccountApi, photoUploadSettingsAccountApi, settingsFeatureModuleProvider, settingsRepository, applicationScope, errorParser);
  }
}
