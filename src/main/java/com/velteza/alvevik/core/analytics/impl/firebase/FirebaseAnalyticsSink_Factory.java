package com.velteza.alvevik.core.analytics.impl.firebase;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.Lazy;

/**
 * Builds the sink without resolving FirebaseAnalytics itself.
 */
public final class FirebaseAnalyticsSink_Factory implements Factory<FirebaseAnalyticsSink> {
  private final Provider<FirebaseAnalytics> firebaseProvider;

  private FirebaseAnalyticsSink_Factory(Provider<FirebaseAnalytics> firebaseProvider) {
    this.firebaseProvider = firebaseProvider;
  }

  @Override
  public FirebaseAnalyticsSink get() {
    // firebaseProvider.get() is never called here. The sink receives only the wrapped provider
    // from DoubleCheck.lazy.
    return newInstance(DoubleCheck.lazy(firebaseProvider));
  }

  public static FirebaseAnalyticsSink_Factory create(
      Provider<FirebaseAnalytics> firebaseProvider) {
    return new FirebaseAnalyticsSink_Factory(firebaseProvider);
  }

  /**
   * Takes Lazy rather than FirebaseAnalytics, so no instance is needed to construct the sink.
   */
  public static FirebaseAnalyticsSink newInstance(
      Lazy<FirebaseAnalytics> firebaseProvider) {
    return new FirebaseAnalyticsSink(firebaseProvider);
  }
}
