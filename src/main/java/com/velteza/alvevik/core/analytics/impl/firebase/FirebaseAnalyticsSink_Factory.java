package com.velteza.alvevik.core.analytics.impl.firebase;

import com.google.firebase.analytics.FirebaseAnalytics;

import gi.a_2;
import gi.b_2;
import gi.f_2;

/**
 * Builds the sink without resolving FirebaseAnalytics itself.
 */
public final class FirebaseAnalyticsSink_Factory implements b_2<FirebaseAnalyticsSink> {
  private final f_2<FirebaseAnalytics> firebaseProvider;

  private FirebaseAnalyticsSink_Factory(f_2<FirebaseAnalytics> firebaseProvider) {
    this.firebaseProvider = firebaseProvider;
  }

  @Override
  public FirebaseAnalyticsSink get() {
    // firebaseProvider.get() is never called here. The sink receives only the wrapped provider
    // from a_2.b.
    return newInstance(a_2.b(firebaseProvider));
  }

  public static FirebaseAnalyticsSink_Factory create(
      f_2<FirebaseAnalytics> firebaseProvider) {
    return new FirebaseAnalyticsSink_Factory(firebaseProvider);
  }

  /**
   * Takes Uh.a_2 rather than FirebaseAnalytics, so no instance is needed to construct the sink.
   */
  public static FirebaseAnalyticsSink newInstance(
      Uh.a_2<FirebaseAnalytics> firebaseProvider) {
    return new FirebaseAnalyticsSink(firebaseProvider);
  }
}
