/*
 * Exposes AnalyticsModule.provideFirebaseCrashlytics through one shared factory that needs no
 * inputs. get() calls the module each time and rejects a null result.
 */
package com.velteza.alvevik.core.analytics.impl.di;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideFirebaseCrashlyticsFactory implements Factory<FirebaseCrashlytics> {
  @Override
  public FirebaseCrashlytics get() {
    return provideFirebaseCrashlytics();
  }

  public static AnalyticsModule_ProvideFirebaseCrashlyticsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseCrashlytics provideFirebaseCrashlytics() {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideFirebaseCrashlytics());
  }

  /**
   * Loaded on the first create() call, so one factory instance is shared by every caller.
   */
  private static final class InstanceHolder {
    static final AnalyticsModule_ProvideFirebaseCrashlyticsFactory INSTANCE = new AnalyticsModule_ProvideFirebaseCrashlyticsFactory();
  }
}
