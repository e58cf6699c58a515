/*
 * Supplies a SharedPreferences instance that ApplicationModule.INSTANCE obtains from a Context.
 * The factory keeps only the Context provider; get() resolves it and hands the Context to
 * provideDefaultSharedPreferences, which code that already has a Context can also call directly.
 */
package com.velteza.alvevik.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
public final class ApplicationModule_ProvideDefaultSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  @Override
  public SharedPreferences get() {
    return provideDefaultSharedPreferences(contextProvider.get());
  }

  private ApplicationModule_ProvideDefaultSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ApplicationModule_ProvideDefaultSharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideDefaultSharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideDefaultSharedPreferences(Context context) {
    // A null SharedPreferences from the module stops here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideDefaultSharedPreferences(context));
  }
}
