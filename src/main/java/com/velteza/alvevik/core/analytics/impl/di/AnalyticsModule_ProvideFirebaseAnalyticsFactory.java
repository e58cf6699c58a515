package com.velteza.alvevik.core.analytics.impl.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Supplies FirebaseAnalytics by asking AnalyticsModule, using a Context resolved from its
 * provider.
 */
public final class AnalyticsModule_ProvideFirebaseAnalyticsFactory implements b_2<FirebaseAnalytics> {
  private final f_2<Context> contextProvider;

  private AnalyticsModule_ProvideFirebaseAnalyticsFactory(f_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // Resolves the context and calls the module again on every get(). Any reuse of one instance
    // must happen elsewhere.
    return provideFirebaseAnalytics(contextProvider.get());
  }

  public static AnalyticsModule_ProvideFirebaseAnalyticsFactory create(
      f_2<Context> contextProvider) {
    return new AnalyticsModule_ProvideFirebaseAnalyticsFactory(contextProvider);
  }

  public static FirebaseAnalytics provideFirebaseAnalytics(Context context) {
    return e_2.e(AnalyticsModule.INSTANCE.provideFirebaseAnalytics(context));
  }
}
