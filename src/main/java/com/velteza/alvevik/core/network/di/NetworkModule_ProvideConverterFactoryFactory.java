/*
 * Exposes NetworkModule.provideConverterFactory as a Dagger Factory of Retrofit Converter.Factory.
 * The module is captured at create time, and get delegates to the static provideConverterFactory,
 * which calls the module once per invocation.
 */
package com.velteza.alvevik.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public final class NetworkModule_ProvideConverterFactoryFactory implements Factory<Converter.Factory> {
  private final NetworkModule module;

  @Override
  public Converter.Factory get() {
    return provideConverterFactory(module);
  }

  private NetworkModule_ProvideConverterFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  public static NetworkModule_ProvideConverterFactoryFactory create(NetworkModule module) {
    return new NetworkModule_ProvideConverterFactoryFactory(module);
  }

  public static Converter.Factory provideConverterFactory(NetworkModule module) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never reaches consumers.
    return Preconditions.checkNotNullFromProvides(module.provideConverterFactory());
  }
}
