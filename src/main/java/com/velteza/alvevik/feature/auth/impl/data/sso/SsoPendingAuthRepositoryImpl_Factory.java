/*
 * Provides SsoPendingAuthRepositoryImpl objects for Dagger from a Context provider. get resolves
 * the Context on each call and passes it to newInstance, which runs the constructor.
 */
package com.velteza.alvevik.feature.auth.impl.data.sso;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SsoPendingAuthRepositoryImpl_Factory implements Factory<SsoPendingAuthRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private SsoPendingAuthRepositoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SsoPendingAuthRepositoryImpl get() {
    // Each call yields a new repository built with whatever Context the provider returns at that
    // moment.
    return newInstance(contextProvider.get());
  }

  public static SsoPendingAuthRepositoryImpl_Factory create(
      Provider<Context> contextProvider) {
    return new SsoPendingAuthRepositoryImpl_Factory(contextProvider);
  }

  public static SsoPendingAuthRepositoryImpl newInstance(Context context) {
    return new SsoPendingAuthRepositoryImpl(context);
  }
}
