/*
 * Factory that builds the OkHttpClient through NetworkModule2.provideOkHttpClient from three
 * dependencies resolved at get time: the Application, the HTTP logging interceptor and a
 * DefaultHeadersInterceptor. NetworkComponent supplies the first two from its cached providers and
 * the headers interceptor from DefaultHeadersInterceptor_Factory.create(). The resulting client is
 * shared by both Retrofit instances.
 */
package app.di2;

import android.app.Application;

import com.velteza.alvevik.core.network.interceptor.DefaultHeadersInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientProvider2 implements Factory<OkHttpClient> {
    private final NetworkModule2 module;
    private final Provider<Application> applicationProvider;
    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
    private final Provider<DefaultHeadersInterceptor> headersInterceptorProvider;

    private OkHttpClientProvider2(NetworkModule2 module, Provider<Application> applicationProvider,
            Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
            Provider<DefaultHeadersInterceptor> headersInterceptorProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.headersInterceptorProvider = headersInterceptorProvider;
    }

    public static OkHttpClientProvider2 create(NetworkModule2 module, Provider<Application> applicationProvider,
            Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
            Provider<DefaultHeadersInterceptor> headersInterceptorProvider) {
        return new OkHttpClientProvider2(module, applicationProvider, loggingInterceptorProvider,
                headersInterceptorProvider);
    }

    /**
     * Passes the arguments straight through in the order application, logging, headers; a null
     * result throws a NullPointerException through checkNotNullFromProvides.
     */
    public static OkHttpClient provideOkHttpClient(NetworkModule2 module, Application application,
            HttpLoggingInterceptor loggingInterceptor, DefaultHeadersInterceptor headersInterceptor) {
        return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient(application, loggingInterceptor, headersInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // Each call resolves all three providers again, so without the DoubleCheck wrapper in
        // NetworkComponent every get would call provideOkHttpClient anew.
        return provideOkHttpClient(module, applicationProvider.get(), loggingInterceptorProvider.get(),
                headersInterceptorProvider.get());
    }
}
