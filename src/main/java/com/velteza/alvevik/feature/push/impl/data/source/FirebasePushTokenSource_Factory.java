/*
 * Creates FirebasePushTokenSource for Dagger from a Context provider; create keeps the provider
 * and get resolves a Context each time before calling newInstance.
 */
package com.velteza.alvevik.feature.push.impl.data.source;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FirebasePushTokenSource_Factory implements Factory<FirebasePushTokenSource> {
  private final Provider<Context> contextProvider;

  @Override
  public FirebasePushTokenSource get() {
    // The Context is fetched when a source is requested, not when the factory is built.
    return newInstance(contextProvider.get());
  }

  private FirebasePushTokenSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static FirebasePushTokenSource_Factory create(Provider<Context> contextProvider) {
    return new FirebasePushTokenSource_Factory(contextProvider);
  }

  public static FirebasePushTokenSource newInstance(Context context) {
    return new FirebasePushTokenSource(context);
  }
}
