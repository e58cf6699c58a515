/*
 * Supplies a Settings object from ApplicationModule.INSTANCE.provideUserAccountSettings, given a
 * Context. The Context provider is captured at create() and read on each get(), which calls the
 * module method anew with no caching in this class.
 */
package com.velteza.alvevik.di;

import android.content.Context;

import com.velteza.alvevik.utils.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
public final class ApplicationModule_ProvideUserAccountSettingsFactory implements Factory<Settings> {
  private final Provider<Context> contextProvider;

  @Override
  public Settings get() {
    return provideUserAccountSettings(contextProvider.get());
  }

  private ApplicationModule_ProvideUserAccountSettingsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ApplicationModule_ProvideUserAccountSettingsFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideUserAccountSettingsFactory(contextProvider);
  }

  public static Settings provideUserAccountSettings(Context context) {
    // Throws NullPointerException if the module returns null Settings.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideUserAccountSettings(context));
  }
}
