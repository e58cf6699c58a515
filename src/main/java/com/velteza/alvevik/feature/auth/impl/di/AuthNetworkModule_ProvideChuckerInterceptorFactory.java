/*
 * Supplies an OkHttp Interceptor built by AuthNetworkModule.provideChuckerInterceptor from a
 * Context fetched from its provider at each get() call; the factory keeps no built instance, so
 * each call goes back to the module.
 */
package com.velteza.alvevik.feature.auth.impl.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

public final class AuthNetworkModule_ProvideChuckerInterceptorFactory implements Factory<Interceptor> {
  private final Provider<Context> contextProvider;

  private AuthNetworkModule_ProvideChuckerInterceptorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Interceptor get() {
    return provideChuckerInterceptor(contextProvider.get());
  }

  public static AuthNetworkModule_ProvideChuckerInterceptorFactory create(
      Provider<Context> contextProvider) {
    return new AuthNetworkModule_ProvideChuckerInterceptorFactory(contextProvider);
  }

  public static Interceptor provideChuckerInterceptor(Context context) {
    // A null result from the module fails fast here with a NullPointerException instead of being
    // handed to OkHttp.
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideChuckerInterceptor(context));
  }
}
