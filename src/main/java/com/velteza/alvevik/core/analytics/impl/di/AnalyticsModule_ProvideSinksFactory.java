/*
 * Builds the list of analytics sinks. It resolves the Firebase and logging sinks from their
 * providers and passes both to AnalyticsModule.provideSinks. Each create() makes a new factory
 * that holds the two providers. A null list from the module raises NullPointerException.
 */
package com.velteza.alvevik.core.analytics.impl.di;

import com.velteza.alvevik.core.analytics.impl.AnalyticsSink;
import com.velteza.alvevik.core.analytics.impl.firebase.FirebaseAnalyticsSink;
import com.velteza.alvevik.core.analytics.impl.log.LoggingAnalyticsSink;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

public final class AnalyticsModule_ProvideSinksFactory implements Factory<List<AnalyticsSink>> {
  private final Provider<FirebaseAnalyticsSink> firebaseProvider;

  private final Provider<LoggingAnalyticsSink> loggingProvider;

  private AnalyticsModule_ProvideSinksFactory(Provider<FirebaseAnalyticsSink> firebaseProvider,
      Provider<LoggingAnalyticsSink> loggingProvider) {
    this.firebaseProvider = firebaseProvider;
    this.loggingProvider = loggingProvider;
  }

  @Override
  public List<AnalyticsSink> get() {
    // Java evaluates arguments left to right, so the Firebase sink is resolved before the logging
    // sink on every call.
    return provideSinks(firebaseProvider.get(), loggingProvider.get());
  }

  public static AnalyticsModule_ProvideSinksFactory create(
      Provider<FirebaseAnalyticsSink> firebaseProvider,
      Provider<LoggingAnalyticsSink> loggingProvider) {
    return new AnalyticsModule_ProvideSinksFactory(firebaseProvider, loggingProvider);
  }

  /**
   * Static path for callers that already hold both sinks, so no provider is consulted.
   */
  public static List<AnalyticsSink> provideSinks(FirebaseAnalyticsSink firebase,
      LoggingAnalyticsSink logging) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideSinks(firebase, logging));
  }
}
