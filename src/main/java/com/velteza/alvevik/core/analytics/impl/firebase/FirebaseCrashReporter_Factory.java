package com.velteza.alvevik.core.analytics.impl.firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velteza.alvevik.core.analytics.model.AnalyticsConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.Lazy;
import dagger.internal.DoubleCheck;

/**
 * Builds the crash reporter from a wrapped Crashlytics provider plus the current config.
 */
public final class FirebaseCrashReporter_Factory implements Factory<FirebaseCrashReporter> {
  private final Provider<FirebaseCrashlytics> crashlyticsProvider;

  private final Provider<AnalyticsConfig> configProvider;

  private FirebaseCrashReporter_Factory(Provider<FirebaseCrashlytics> crashlyticsProvider,
      Provider<AnalyticsConfig> configProvider) {
    this.crashlyticsProvider = crashlyticsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public FirebaseCrashReporter get() {
    // Crashlytics goes through DoubleCheck.lazy and is not fetched here, while the config is resolved on each
    // call. Moving the crashlytics get() into this method would change when it is obtained.
    return newInstance(DoubleCheck.lazy(crashlyticsProvider), configProvider.get());
  }

  public static FirebaseCrashReporter_Factory create(Provider<FirebaseCrashlytics> crashlyticsProvider,
      Provider<AnalyticsConfig> configProvider) {
    return new FirebaseCrashReporter_Factory(crashlyticsProvider, configProvider);
  }

  /**
   * Takes Lazy for Crashlytics but a plain AnalyticsConfig, matching what get() passes.
   */
  public static FirebaseCrashReporter newInstance(Lazy<FirebaseCrashlytics> crashlyticsProvider,
      AnalyticsConfig config) {
    return new FirebaseCrashReporter(crashlyticsProvider, config);
  }
}
