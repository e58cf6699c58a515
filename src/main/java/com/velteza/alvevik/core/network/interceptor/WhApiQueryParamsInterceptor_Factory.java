/*
 * Dagger Factory that builds WhApiQueryParamsInterceptor objects from a Context supplied by a
 * provider that the factory stores at creation.
 */
package com.velteza.alvevik.core.network.interceptor;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WhApiQueryParamsInterceptor_Factory implements Factory<WhApiQueryParamsInterceptor> {
  private final Provider<Context> contextProvider;

  private WhApiQueryParamsInterceptor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WhApiQueryParamsInterceptor get() {
    // The Context is fetched from the provider on each call, so every interceptor gets whatever
    // the provider yields at that moment.
    return newInstance(contextProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the parameterless factories that share one
   * instance.
   */
  public static WhApiQueryParamsInterceptor_Factory create(Provider<Context> contextProvider) {
    return new WhApiQueryParamsInterceptor_Factory(contextProvider);
  }

  public static WhApiQueryParamsInterceptor newInstance(Context context) {
    return new WhApiQueryParamsInterceptor(context);
  }
}
