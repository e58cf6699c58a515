/*
 * Dagger factory that builds the billing Retrofit from five interceptors. On each get() call it
 * reads all five providers in a fixed order and passes the values to
 * BillingNetworkModule.provideBillingRetrofit. The constructor, create() and both
 * provideBillingRetrofit methods keep one parameter order. Bearer auth comes first and device
 * headers last.
 */
package com.velteza.alvevik.billing.di;

import com.velteza.alvevik.core.network.interceptor.DefaultHeadersInterceptor;
import com.velteza.alvevik.core.network.interceptor.WhApiQueryParamsInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class BillingNetworkModule_ProvideBillingRetrofitFactory implements Factory<Retrofit> {
  /**
   * This field and deviceHeadersInterceptorProvider share the type Provider<Interceptor>. The
   * compiler cannot catch a swap between them; only their position tells them apart. Swapped
   * arguments would route bearer auth where device headers are expected, with no error.
   */
  private final Provider<Interceptor> bearerAuthInterceptorProvider;

  private final Provider<DefaultHeadersInterceptor> headerInterceptorProvider;

  private final Provider<WhApiQueryParamsInterceptor> whApiQueryParamsInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<Interceptor> deviceHeadersInterceptorProvider;

  @Override
  public Retrofit get() {
    // Every provider is read again on each get() call. Whether the interceptors and the Retrofit
    // built from them are reused depends on what those providers return.
    return provideBillingRetrofit(bearerAuthInterceptorProvider.get(), headerInterceptorProvider.get(), whApiQueryParamsInterceptorProvider.get(), httpLoggingInterceptorProvider.get(), deviceHeadersInterceptorProvider.get());
  }

  private BillingNetworkModule_ProvideBillingRetrofitFactory(
      Provider<Interceptor> bearerAuthInterceptorProvider,
      Provider<DefaultHeadersInterceptor> headerInterceptorProvider,
      Provider<WhApiQueryParamsInterceptor> whApiQueryParamsInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Interceptor> deviceHeadersInterceptorProvider) {
    this.bearerAuthInterceptorProvider = bearerAuthInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.whApiQueryParamsInterceptorProvider = whApiQueryParamsInterceptorProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.deviceHeadersInterceptorProvider = deviceHeadersInterceptorProvider;
  }

  public static BillingNetworkModule_ProvideBillingRetrofitFactory create(
      Provider<Interceptor> bearerAuthInterceptorProvider,
      Provider<DefaultHeadersInterceptor> headerInterceptorProvider,
      Provider<WhApiQueryParamsInterceptor> whApiQueryParamsInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Interceptor> deviceHeadersInterceptorProvider) {
    return new BillingNetworkModule_ProvideBillingRetrofitFactory(bearerAuthInterceptorProvider, headerInterceptorProvider, whApiQueryParamsInterceptorProvider, httpLoggingInterceptorProvider, deviceHeadersInterceptorProvider);
  }

  /**
   * Static form for a caller that already holds the five interceptors. The arguments must follow
   * the same order as the module method.
   */
  public static Retrofit provideBillingRetrofit(Interceptor bearerAuthInterceptor,
      DefaultHeadersInterceptor headerInterceptor,
      WhApiQueryParamsInterceptor whApiQueryParamsInterceptor,
      HttpLoggingInterceptor httpLoggingInterceptor, Interceptor deviceHeadersInterceptor) {
    // A null Retrofit from the module throws here at once through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(BillingNetworkModule.INSTANCE.provideBillingRetrofit(bearerAuthInterceptor, headerInterceptor, whApiQueryParamsInterceptor, httpLoggingInterceptor, deviceHeadersInterceptor));
  }
}
