package com.velteza.alvevik.core.analytics.impl.firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velteza.alvevik.core.analytics.model.AnalyticsConfig;

import gi.b_2;
import gi.f_2;

/**
 * Builds the crash reporter from a wrapped Crashlytics provider plus the current config.
 */
public final class FirebaseCrashReporter_Factory implements b_2<FirebaseCrashReporter> {
  private final f_2<FirebaseCrashlytics> crashlyticsProvider;

  private final f_2<AnalyticsConfig> configProvider;

  private FirebaseCrashReporter_Factory(f_2<FirebaseCrashlytics> crashlyticsProvider,
      f_2<AnalyticsConfig> configProvider) {
    this.crashlyticsProvider = crashlyticsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public FirebaseCrashReporter get() {
    // Crashlytics goes through a_2.b and is not fetched here, while the config is resolved on each
    // call. Moving the crashlytics get() into this method would change when it is obtained.
    return newInstance(gi.a_2.b(crashlyticsProvider), configProvider.get());
  }

  public static FirebaseCrashReporter_Factory create(f_2<FirebaseCrashlytics> crashlyticsProvider,
      f_2<AnalyticsConfig> configProvider) {
    return new FirebaseCrashReporter_Factory(crashlyticsProvider, configProvider);
  }

  /**
   * Takes Uh.a_2 for Crashlytics but a plain AnalyticsConfig, matching what get() passes.
   */
  public static FirebaseCrashReporter newInstance(Uh.a_2<FirebaseCrashlytics> crashlyticsProvider,
      AnalyticsConfig config) {
    return new FirebaseCrashReporter(crashlyticsProvider, config);
  }
}
