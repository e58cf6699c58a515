package com.velteza.alvevik.core.network.interceptor;

import android.content.Context;

import gi.b_2;
import gi.f_2;

/**
 * Unlike the no-argument factories, create() returns a new factory on each call, wrapping the
 * given provider.
 */
public final class WhApiQueryParamsInterceptor_Factory implements b_2<WhApiQueryParamsInterceptor> {
  private final f_2<Context> contextProvider;

  private WhApiQueryParamsInterceptor_Factory(f_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WhApiQueryParamsInterceptor get() {
    // The context is read from the provider on every get(), so each interceptor receives whatever
    // the provider supplies at that moment.
    return newInstance(contextProvider.get());
  }

  public static WhApiQueryParamsInterceptor_Factory create(f_2<Context> contextProvider) {
    return new WhApiQueryParamsInterceptor_Factory(contextProvider);
  }

  public static WhApiQueryParamsInterceptor newInstance(Context context) {
    return new WhApiQueryParamsInterceptor(context);
  }
}
