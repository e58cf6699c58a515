/*
 * Builds the app's DateTimeFormatter from a Context via ApplicationModule.INSTANCE. create() wraps
 * the supplied Context provider in a new factory, and each get() reads that provider and calls the
 * static provideDateTimeFormatter, which does no caching of its own.
 */
package com.velteza.alvevik.di;

import android.content.Context;

import com.velteza.alvevik.core.ui.utils.formatting.DateTimeFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
public final class ApplicationModule_ProvideDateTimeFormatterFactory implements Factory<DateTimeFormatter> {
  private final Provider<Context> contextProvider;

  @Override
  public DateTimeFormatter get() {
    return provideDateTimeFormatter(contextProvider.get());
  }

  private ApplicationModule_ProvideDateTimeFormatterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ApplicationModule_ProvideDateTimeFormatterFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideDateTimeFormatterFactory(contextProvider);
  }

  public static DateTimeFormatter provideDateTimeFormatter(Context context) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideDateTimeFormatter(context));
  }
}
