package com.velteza.alvevik.feature.settings.domain;

import android.content.Context;

import gi.b_2;
import gi.f_2;

/**
 * Each get() builds a new ContextDeviceDarkModeProvider from the Context supplied at that moment,
 * so reusing one instance is up to the caller.
 */
public final class ContextDeviceDarkModeProvider_Factory implements b_2<ContextDeviceDarkModeProvider> {
  private final f_2<Context> contextProvider;

  private ContextDeviceDarkModeProvider_Factory(f_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextDeviceDarkModeProvider get() {
    return newInstance(contextProvider.get());
  }

  public static ContextDeviceDarkModeProvider_Factory create(f_2<Context> contextProvider) {
    return new ContextDeviceDarkModeProvider_Factory(contextProvider);
  }

  public static ContextDeviceDarkModeProvider newInstance(Context context) {
    return new ContextDeviceDarkModeProvider(context);
  }
}
