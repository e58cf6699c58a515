/*
 * Adapts NetworkModule.provideWhRetrofit into a Factory of Retrofit that combines a base URL
 * string, an OkHttpClient and a Converter.Factory. Each get resolves the three providers in
 * declaration order and passes them with the captured module to the static method. The inputs
 * match the module's provideWhUrl, provideOkHttpClient and provideConverterFactory by type, though
 * which bindings actually feed them is decided where create is called.
 */
package com.velteza.alvevik.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideWhRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  /**
   * A plain Provider<String>, so any String binding handed to create is accepted as the base URL.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  @Override
  public Retrofit get() {
    return provideWhRetrofit(module, baseUrlProvider.get(), clientProvider.get(), converterFactoryProvider.get());
  }

  private NetworkModule_ProvideWhRetrofitFactory(NetworkModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  public static NetworkModule_ProvideWhRetrofitFactory create(NetworkModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new NetworkModule_ProvideWhRetrofitFactory(module, baseUrlProvider, clientProvider, converterFactoryProvider);
  }

  public static Retrofit provideWhRetrofit(NetworkModule module, String baseUrl,
      OkHttpClient client, Converter.Factory converterFactory) {
    // A null Retrofit from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideWhRetrofit(baseUrl, client, converterFactory));
  }
}
