/*
 * Supplies OptimizationRepository by handing a Context to
 * ApplicationModule.INSTANCE.provideOptimizationRepository. create() stores the Context provider
 * in a new factory, and get() resolves it and calls the static method, which any code holding a
 * Context can also call without the factory.
 */
package com.velteza.alvevik.di;

import android.content.Context;

import com.velteza.alvevik.repositories.OptimizationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
public final class ApplicationModule_ProvideOptimizationRepositoryFactory implements Factory<OptimizationRepository> {
  private final Provider<Context> contextProvider;

  @Override
  public OptimizationRepository get() {
    return provideOptimizationRepository(contextProvider.get());
  }

  private ApplicationModule_ProvideOptimizationRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ApplicationModule_ProvideOptimizationRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideOptimizationRepositoryFactory(contextProvider);
  }

  public static OptimizationRepository provideOptimizationRepository(Context context) {
    // A null repository from the module triggers a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideOptimizationRepository(context));
  }
}
