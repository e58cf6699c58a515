/*
 * Supplies SettingsAccountApi by calling SettingsNetworkModule.provideSettingsAccountApi with a
 * Context, the WhApiQueryParamsInterceptor, two OkHttp Interceptors and a Gson. create() captures
 * five Providers, and each get() resolves them in parameter order and passes the values straight
 * through. The result is null-checked before it is returned. Nothing is cached, so every get()
 * asks the module again.
 */
package com.velteza.alvevik.feature.settings.di;

import android.content.Context;

import com.google.gson.Gson;
import com.velteza.alvevik.core.network.interceptor.WhApiQueryParamsInterceptor;
import com.velteza.alvevik.feature.settings.data.network.SettingsAccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

public final class SettingsNetworkModule_ProvideSettingsAccountApiFactory implements Factory<SettingsAccountApi> {
  private final Provider<Context> contextProvider;

  private final Provider<WhApiQueryParamsInterceptor> queryParamsInterceptorProvider;

  /**
   * This and credentialInterceptorProvider are both plain Interceptor Providers, so only their
   * position separates them; swapping the two in create() would compile and hand each interceptor
   * to the other's parameter.
   */
  private final Provider<Interceptor> deviceHeadersInterceptorProvider;

  private final Provider<Interceptor> credentialInterceptorProvider;

  private final Provider<Gson> gsonProvider;

  private SettingsNetworkModule_ProvideSettingsAccountApiFactory(
      Provider<Context> contextProvider,
      Provider<WhApiQueryParamsInterceptor> queryParamsInterceptorProvider,
      Provider<Interceptor> deviceHeadersInterceptorProvider,
      Provider<Interceptor> credentialInterceptorProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.queryParamsInterceptorProvider = queryParamsInterceptorProvider;
    this.deviceHeadersInterceptorProvider = deviceHeadersInterceptorProvider;
    this.credentialInterceptorProvider = credentialInterceptorProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SettingsAccountApi get() {
    // Providers are resolved left to right, in the same order as the module method's parameters.
    return provideSettingsAccountApi(contextProvider.get(), queryParamsInterceptorProvider.get(), deviceHeadersInterceptorProvider.get(), credentialInterceptorProvider.get(), gsonProvider.get());
  }

  public static SettingsNetworkModule_ProvideSettingsAccountApiFactory create(
      Provider<Context> contextProvider,
      Provider<WhApiQueryParamsInterceptor> queryParamsInterceptorProvider,
      Provider<Interceptor> deviceHeadersInterceptorProvider,
      Provider<Interceptor> credentialInterceptorProvider, Provider<Gson> gsonProvider) {
    return new SettingsNetworkModule_ProvideSettingsAccountApiFactory(contextProvider, queryParamsInterceptorProvider, deviceHeadersInterceptorProvider, credentialInterceptorProvider, gsonProvider);
  }

  /**
   * Usable without Providers when a caller already holds all five values.
   */
  public static SettingsAccountApi provideSettingsAccountApi(Context context,
      WhApiQueryParamsInterceptor queryParamsInterceptor,
      Interceptor deviceHeadersInterceptor, Interceptor credentialInterceptor, Gson gson) {
    // checkNotNullFromProvides throws if the module returns null, so get() never hands out a null
    // API.
    return Preconditions.checkNotNullFromProvides(SettingsNetworkModule.INSTANCE.provideSettingsAccountApi(context, queryParamsInterceptor, deviceHeadersInterceptor, credentialInterceptor, gson));
  }
}
