/*
 * Factory that returns NetworkModule2's HttpLoggingInterceptor; it has no dependencies of its own
 * and feeds the OkHttpClient built by OkHttpClientProvider2.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLoggingInterceptorProvider2 implements Factory<HttpLoggingInterceptor> {
    private final NetworkModule2 module;

    private HttpLoggingInterceptorProvider2(NetworkModule2 module) {
        this.module = module;
    }

    public static HttpLoggingInterceptorProvider2 create(NetworkModule2 module) {
        return new HttpLoggingInterceptorProvider2(module);
    }

    /**
     * A null from provideLoggingInterceptor becomes a NullPointerException here; it does not
     * produce a client without logging.
     */
    public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkModule2 module) {
        return Preconditions.checkNotNullFromProvides(module.provideLoggingInterceptor());
    }

    @Override
    public HttpLoggingInterceptor get() {
        return provideLoggingInterceptor(module);
    }
}
