package com.velteza.alvevik.feature.settings.di;

import android.content.Context;

import com.google.gson.Gson;
import com.velteza.alvevik.core.network.interceptor.WhApiQueryParamsInterceptor;
import com.velteza.alvevik.feature.settings.data.network.SettingsAccountApi;

import gi.b_2;
import gi.e_2;
import gi.f_2;

import okhttp3.Interceptor;

public final class SettingsNetworkModule_ProvideSettingsAccountApiFactory implements b_2<SettingsAccountApi> {
  private final f_2<Context> contextProvider;

  private final f_2<WhApiQueryParamsInterceptor> queryParamsInterceptorProvider;

  /**
   * This has the same type as credentialInterceptorProvider, so swapping the two still compiles.
   * The device-headers interceptor must stay third and the credential interceptor fourth in every
   * parameter list.
   */
  private final f_2<Interceptor> deviceHeadersInterceptorProvider;

  private final f_2<Interceptor> credentialInterceptorProvider;

  private final f_2<Gson> gsonProvider;

  private SettingsNetworkModule_ProvideSettingsAccountApiFactory(
      f_2<Context> contextProvider,
      f_2<WhApiQueryParamsInterceptor> queryParamsInterceptorProvider,
      f_2<Interceptor> deviceHeadersInterceptorProvider,
      f_2<Interceptor> credentialInterceptorProvider, f_2<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.queryParamsInterceptorProvider = queryParamsInterceptorProvider;
    this.deviceHeadersInterceptorProvider = deviceHeadersInterceptorProvider;
    this.credentialInterceptorProvider = credentialInterceptorProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SettingsAccountApi get() {
    // All five dependencies are fetched again on each call, and the module is asked for the API
    // each time. The argument order must match provideSettingsAccountApi exactly, because the two
    // Interceptor arguments cannot be told apart by type.
    return provideSettingsAccountApi(contextProvider.get(), queryParamsInterceptorProvider.get(), deviceHeadersInterceptorProvider.get(), credentialInterceptorProvider.get(), gsonProvider.get());
  }

  public static SettingsNetworkModule_ProvideSettingsAccountApiFactory create(
      f_2<Context> contextProvider,
      f_2<WhApiQueryParamsInterceptor> queryParamsInterceptorProvider,
      f_2<Interceptor> deviceHeadersInterceptorProvider,
      f_2<Interceptor> credentialInterceptorProvider, f_2<Gson> gsonProvider) {
    return new SettingsNetworkModule_ProvideSettingsAccountApiFactory(contextProvider, queryParamsInterceptorProvider, deviceHeadersInterceptorProvider, credentialInterceptorProvider, gsonProvider);
  }

  public static SettingsAccountApi provideSettingsAccountApi(Context context,
      WhApiQueryParamsInterceptor queryParamsInterceptor,
      Interceptor deviceHeadersInterceptor, Interceptor credentialInterceptor, Gson gson) {
    return e_2.e(SettingsNetworkModule.INSTANCE.provideSettingsAccountApi(context, queryParamsInterceptor, deviceHeadersInterceptor, credentialInterceptor, gson));
  }
}
