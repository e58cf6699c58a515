/*
 * Builds SendPasswordResetCodeRepositoryImpl for Dagger from a reset-code API and a
 * LanguageProvider. create() stores both providers, and every get() resolves them, API first and
 * language second. newInstance() then passes them to the constructor, so each call returns a new
 * repository.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.velteza.alvevik.feature.auth.impl.data.api.SendPasswordResetCodeApi;
import com.velteza.alvevik.feature.auth.impl.data.storage.LanguageProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendPasswordResetCodeRepositoryImpl_Factory implements Factory<SendPasswordResetCodeRepositoryImpl> {
  private final Provider<SendPasswordResetCodeApi> apiProvider;

  private final Provider<LanguageProvider> languageProvider;

  private SendPasswordResetCodeRepositoryImpl_Factory(Provider<SendPasswordResetCodeApi> apiProvider,
      Provider<LanguageProvider> languageProvider) {
    this.apiProvider = apiProvider;
    this.languageProvider = languageProvider;
  }

  @Override
  public SendPasswordResetCodeRepositoryImpl get() {
    return newInstance(apiProvider.get(), languageProvider.get());
  }

  public static SendPasswordResetCodeRepositoryImpl_Factory create(
      Provider<SendPasswordResetCodeApi> apiProvider, Provider<LanguageProvider> languageProvider) {
    return new SendPasswordResetCodeRepositoryImpl_Factory(apiProvider, languageProvider);
  }

  /**
   * The arguments go straight to the constructor in this order. No null checks or defaults are
   * applied here, so whatever the caller passes reaches the repository unchanged.
   */
  public static SendPasswordResetCodeRepositoryImpl newInstance(SendPasswordResetCodeApi api,
      LanguageProvider languageProvider) {
    return new SendPasswordResetCodeRepositoryImpl(api, languageProvider);
  }
}
