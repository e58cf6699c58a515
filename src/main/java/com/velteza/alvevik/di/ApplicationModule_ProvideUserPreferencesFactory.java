/*
 * Returns Settings as well, but from ApplicationModule.INSTANCE.provideUserPreferences rather than
 * provideUserAccountSettings, so the two factories call different module methods for the same
 * type. Each get() resolves the Context provider and delegates.
 */
package com.velteza.alvevik.di;

import android.content.Context;

import com.velteza.alvevik.utils.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
public final class ApplicationModule_ProvideUserPreferencesFactory implements Factory<Settings> {
  private final Provider<Context> contextProvider;

  @Override
  public Settings get() {
    return provideUserPreferences(contextProvider.get());
  }

  private ApplicationModule_ProvideUserPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ApplicationModule_ProvideUserPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideUserPreferencesFactory(contextProvider);
  }

  public static Settings provideUserPreferences(Context context) {
    // A null result is turned into a NullPointerException before it reaches callers.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideUserPreferences(context));
  }
}
