/*
 * Builds an AuthConfigProvider from an Android Context by way of ApplicationModule.INSTANCE. The
 * Context comes from a Provider that is read only inside get(), so each request resolves the
 * Context at that moment and passes it to the static provideAuthConfigProvider.
 */
package com.velteza.alvevik.di;

import android.content.Context;

import com.velteza.alvevik.feature.auth.impl.data.storage.AuthConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
public final class ApplicationModule_ProvideAuthConfigProviderFactory implements Factory<AuthConfigProvider> {
  /**
   * Held as a Provider rather than a Context, so resolving the Context waits until get().
   */
  private final Provider<Context> contextProvider;

  @Override
  public AuthConfigProvider get() {
    return provideAuthConfigProvider(contextProvider.get());
  }

  private ApplicationModule_ProvideAuthConfigProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ApplicationModule_ProvideAuthConfigProviderFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideAuthConfigProviderFactory(contextProvider);
  }

  public static AuthConfigProvider provideAuthConfigProvider(Context context) {
    // A null return from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideAuthConfigProvider(context));
  }
}
