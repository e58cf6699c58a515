/*
 * Supplies a second SettingsAccountApi, built by
 * SettingsNetworkModule.provideSettingsPhotoUploadApi from the same five inputs as the account API
 * factory in this package: a Context, the WhApiQueryParamsInterceptor, two Interceptors and a
 * Gson. get() resolves the five Providers in parameter order on each call and returns the
 * null-checked result without caching it.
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

/**
 * Its bound type is SettingsAccountApi, the same as the account API factory's, so the two results
 * differ only in which module method builds them.
 */
public final class SettingsNetworkModule_ProvideSettingsPhotoUploadApiFactory implements Factory<SettingsAccountApi> {
  private final Provider<Context> contextProvider;

  private final Provider<WhApiQueryParamsInterceptor> queryParamsInterceptorProvider;

  private final Provider<Interceptor> deviceHeadersInterceptorProvider;

  /**
   * Shares the Interceptor type with deviceHeadersInterceptorProvider, so their order in create()
   * alone decides which parameter each fills.
   */
  private final Provider<Interceptor> credentialInterceptorProvider;

  private final Provider<Gson> gsonProvider;

  private SettingsNetworkModule_ProvideSettingsPhotoUploadApiFactory(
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
    // Each call resolves every Provider anew before calling the module.
    return provideSettingsPhotoUploadApi(contextProvider.get(), queryParamsInterceptorProvider.get(), deviceHeadersInterceptorProvider.get(), credentialInterceptorProvider.get(), gsonProvider.get());
  }

  public static SettingsNetworkModule_ProvideSettingsPhotoUploadApiFactory create(
      Provider<Context> contextProvider,
      Provider<WhApiQueryParamsInterceptor> queryParamsInterceptorProvider,
      Provider<Interceptor> deviceHeadersInterceptorProvider,
      Provider<Interceptor> credentialInterceptorProvider, Provider<Gson> gsonProvider) {
    return new SettingsNetworkModule_ProvideSettingsPhotoUploadApiFactory(contextProvider, queryParamsInterceptorProvider, deviceHeadersInterceptorProvider, credentialInterceptorProvider, gsonProvider);
  }

  public static SettingsAccountApi provideSettingsPhotoUploadApi(Context context,
      WhApiQueryParamsInterceptor queryParamsInterceptor,
      Interceptor deviceHeadersInterceptor, Interceptor credentialInterceptor, Gson gson) {
    // A null from provideSettingsPhotoUploadApi makes checkNotNullFromProvides throw, so get()
    // never returns null.
    return Preconditions.checkNotNullFromProvides(SettingsNetworkModule.INSTANCE.provideSettingsPhotoUploadApi(context, queryParamsInterceptor, deviceHeadersInterceptor, credentialInterceptor, gson));
  }
}
