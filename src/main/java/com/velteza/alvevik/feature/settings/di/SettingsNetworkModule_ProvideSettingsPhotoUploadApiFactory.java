package com.velteza.alvevik.feature.settings.di;

import android.content.Context;

import com.google.gson.Gson;
import com.velteza.alvevik.core.network.interceptor.WhApiQueryParamsInterceptor;
import com.velteza.alvevik.feature.settings.data.network.SettingsAccountApi;

import gi.b_2;
import gi.e_2;
import gi.f_2;

import okhttp3.Interceptor;

public final class SettingsNetworkModule_ProvideSettingsPhotoUploadApiFactory implements b_2<SettingsAccountApi> {
  private final f_2<Context> contextProvider;

  private final f_2<WhApiQueryParamsInterceptor> queryParamsInterceptorProvider;

  /**
   * This has the same type as credentialInterceptorProvider, so a swap would compile. The
   * device-headers interceptor stays third and the credential interceptor fourth throughout.
   */
  private final f_2<Interceptor> deviceHeadersInterceptorProvider;

  private final f_2<Interceptor> credentialInterceptorProvider;

  private final f_2<Gson> gsonProvider;

  private SettingsNetworkModule_ProvideSettingsPhotoUploadApiFactory(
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
    // This factory yields the same SettingsAccountApi type as the account API factory and takes
    // the same inputs. The only difference is that it calls provideSettingsPhotoUploadApi, so
    // users must pick the factory deliberately.
    return provideSettingsPhotoUploadApi(contextProvider.get(), queryParamsInterceptorProvider.get(), deviceHeadersInterceptorProvider.get(), credentialInterceptorProvider.get(), gsonProvider.get());
  }

  public static SettingsNetworkModule_ProvideSettingsPhotoUploadApiFactory create(
      f_2<Context> contextProvider,
      f_2<WhApiQueryParamsInterceptor> queryParamsInterceptorProvider,
      f_2<Interceptor> deviceHeadersInterceptorProvider,
      f_2<Interceptor> credentialInterceptorProvider, f_2<Gson> gsonProvider) {
    return new SettingsNetworkModule_ProvideSettingsPhotoUploadApiFactory(contextProvider, queryParamsInterceptorProvider, deviceHeadersInterceptorProvider, credentialInterceptorProvider, gsonProvider);
  }

  public static SettingsAccountApi provideSettingsPhotoUploadApi(Context context,
      WhApiQueryParamsInterceptor queryParamsInterceptor,
      Interceptor deviceHeadersInterceptor, Interceptor credentialInterceptor, Gson gson) {
    return e_2.e(SettingsNetworkModule.INSTANCE.provideSettingsPhotoUploadApi(context, queryParamsInterceptor, deviceHeadersInterceptor, credentialInterceptor, gson));
  }
}
