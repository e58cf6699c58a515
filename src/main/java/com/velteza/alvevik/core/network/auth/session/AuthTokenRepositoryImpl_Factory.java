/*
 * Builds AuthTokenRepositoryImpl instances for Dagger from four providers: a Context, a
 * SensitivePreferenceCodec, a SessionExpiredSignal and an AuthAnalyticsReporter. Callers obtain
 * the factory through create, and each get call pulls one value from every provider and hands them
 * to newInstance, which runs the constructor. The factory keeps no repository itself, so any
 * sharing or scoping depends on how the providers and this factory are wired by the caller.
 */
package com.velteza.alvevik.core.network.auth.session;

import android.content.Context;

import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter;
import com.velteza.alvevik.core.network.auth.storage.SensitivePreferenceCodec;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthTokenRepositoryImpl_Factory implements Factory<AuthTokenRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<SensitivePreferenceCodec> codecProvider;

  private final Provider<SessionExpiredSignal> sessionExpiredSignalProvider;

  private final Provider<AuthAnalyticsReporter> reporterProvider;

  @Override
  public AuthTokenRepositoryImpl get() {
    // The providers are read in constructor parameter order, and a new repository is returned on
    // every call.
    return newInstance(contextProvider.get(), codecProvider.get(), sessionExpiredSignalProvider.get(), reporterProvider.get());
  }

  private AuthTokenRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<SensitivePreferenceCodec> codecProvider,
      Provider<SessionExpiredSignal> sessionExpiredSignalProvider,
      Provider<AuthAnalyticsReporter> reporterProvider) {
    this.contextProvider = contextProvider;
    this.codecProvider = codecProvider;
    this.sessionExpiredSignalProvider = sessionExpiredSignalProvider;
    this.reporterProvider = reporterProvider;
  }

  public static AuthTokenRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<SensitivePreferenceCodec> codecProvider,
      Provider<SessionExpiredSignal> sessionExpiredSignalProvider,
      Provider<AuthAnalyticsReporter> reporterProvider) {
    return new AuthTokenRepositoryImpl_Factory(contextProvider, codecProvider, sessionExpiredSignalProvider, reporterProvider);
  }

  /**
   * Static so a repository can also be built straight from values the caller already holds,
   * without going through the providers.
   */
  public static AuthTokenRepositoryImpl newInstance(Context context,
      SensitivePreferenceCodec codec, SessionExpiredSignal sessionExpiredSignal,
      AuthAnalyticsReporter reporter) {
    return new AuthTokenRepositoryImpl(context, codec, sessionExpiredSignal, reporter);
  }
}
