/*
 * Produces the DBAdapter for Dagger from a Context, delegating construction to
 * ApplicationModule.INSTANCE.provideDbAdapter. Unlike the no-argument factories, each create()
 * call makes a new factory, because the factory must hold the caller's Context provider.
 */
package com.velteza.alvevik.di;

import android.content.Context;

import com.velteza.alvevik.data.DBAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
public final class ApplicationModule_ProvideDbAdapterFactory implements Factory<DBAdapter> {
  private final Provider<Context> contextProvider;

  @Override
  public DBAdapter get() {
    // The Context is fetched here, on each request, not when the factory is built.
    return provideDbAdapter(contextProvider.get());
  }

  private ApplicationModule_ProvideDbAdapterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ApplicationModule_ProvideDbAdapterFactory create(Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideDbAdapterFactory(contextProvider);
  }

  public static DBAdapter provideDbAdapter(Context context) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideDbAdapter(context));
  }
}
