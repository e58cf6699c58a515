/*
 * Builds a ContextDeviceDarkModeProvider for Dagger from a Context provider. The provider is
 * queried only inside get(), so each get() call asks it for a Context and constructs a new
 * instance, while newInstance skips the provider entirely.
 */
package com.velteza.alvevik.feature.settings.domain;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextDeviceDarkModeProvider_Factory implements Factory<ContextDeviceDarkModeProvider> {
  private final Provider<Context> contextProvider;

  private ContextDeviceDarkModeProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextDeviceDarkModeProvider get() {
    return newInstance(contextProvider.get());
  }

  public static ContextDeviceDarkModeProvider_Factory create(Provider<Context> contextProvider) {
    return new ContextDeviceDarkModeProvider_Factory(contextProvider);
  }

  public static ContextDeviceDarkModeProvider newInstance(Context context) {
    return new ContextDeviceDarkModeProvider(context);
  }
}
