/*
 * Builds the ChangePasswordApi network client for the dependency graph. The factory keeps four
 * providers: the application Context, a WhApiQueryParamsInterceptor and two plain okhttp3
 * Interceptor providers. Each get resolves all four and forwards them, in a fixed order, to the
 * static provideChangePasswordApi. That method calls the module singleton and rejects a null
 * result.
 */
package com.velteza.alvevik.feature.changepassword.di;

import android.content.Context;

import com.velteza.alvevik.core.network.interceptor.WhApiQueryParamsInterceptor;
import com.velteza.alvevik.feature.changepassword.data.network.ChangePasswordApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

/**
 * Dagger factory for {@link ChangePasswordNetworkModule#provideChangePasswordApi(Context, WhApiQueryParamsInterceptor, Interceptor, Interceptor)}.
 */
public final class ChangePasswordNetworkModule_ProvideChangePasswordApiFactory implements Factory<ChangePasswordApi> {
    private final Provider<Context> contextProvider;

    private final Provider<WhApiQueryParamsInterceptor> queryParamsInterceptorProvider;

    /**
     * This provider and the credential provider share the type Interceptor, so nothing but
     * argument position keeps the device-headers and credential interceptors apart. A reordering
     * must change the constructor, create and the call to the module together, or the two are
     * silently swapped.
     */
    private final Provider<Interceptor> deviceHeadersInterceptorProvider;

    private final Provider<Interceptor> credentialInterceptorProvider;

    private ChangePasswordNetworkModule_ProvideChangePasswordApiFactory(
            Provider<Context> contextProvider,
            Provider<WhApiQueryParamsInterceptor> queryParamsInterceptorProvider,
            Provider<Interceptor> deviceHeadersInterceptorProvider,
            Provider<Interceptor> credentialInterceptorProvider) {
        this.contextProvider = contextProvider;
        this.queryParamsInterceptorProvider = queryParamsInterceptorProvider;
        this.deviceHeadersInterceptorProvider = deviceHeadersInterceptorProvider;
        this.credentialInterceptorProvider = credentialInterceptorProvider;
    }

    @Override
    public ChangePasswordApi get() {
        return provideChangePasswordApi(contextProvider.get(), queryParamsInterceptorProvider.get(), deviceHeadersInterceptorProvider.get(), credentialInterceptorProvider.get());
    }

    public static ChangePasswordNetworkModule_ProvideChangePasswordApiFactory create(
            Provider<Context> contextProvider,
            Provider<WhApiQueryParamsInterceptor> queryParamsInterceptorProvider,
            Provider<Interceptor> deviceHeadersInterceptorProvider,
            Provider<Interceptor> credentialInterceptorProvider) {
        return new ChangePasswordNetworkModule_ProvideChangePasswordApiFactory(contextProvider, queryParamsInterceptorProvider, deviceHeadersInterceptorProvider, credentialInterceptorProvider);
    }

    public static ChangePasswordApi provideChangePasswordApi(Context context,
            WhApiQueryParamsInterceptor queryParamsInterceptor,
            Interceptor deviceHeadersInterceptor, Interceptor credentialInterceptor) {
        // The interceptors arrive as separate arguments; how they are attached to the client is
        // decided inside ChangePasswordNetworkModule. A null return from the module raises a
        // NullPointerException here.
        return Preconditions.checkNotNullFromProvides(ChangePasswordNetworkModule.INSTANCE.provideChangePasswordApi(context, queryParamsInterceptor, deviceHeadersInterceptor, credentialInterceptor));
    }
}
