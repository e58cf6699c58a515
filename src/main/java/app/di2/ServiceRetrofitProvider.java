/*
 * Factory that returns the Retrofit from NetworkModule2.provideWhRetrofit, built on an
 * OkHttpClient taken from its provider at get time; NetworkComponent feeds it to ClientProvider
 * for WhApi.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ServiceRetrofitProvider implements Factory<Retrofit> {
    private final NetworkModule2 module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    private ServiceRetrofitProvider(NetworkModule2 module, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static ServiceRetrofitProvider create(NetworkModule2 module, Provider<OkHttpClient> okHttpClientProvider) {
        return new ServiceRetrofitProvider(module, okHttpClientProvider);
    }

    /**
     * Calls provideWhRetrofit rather than provideMainRetrofit, which is the only difference from
     * ApiRetrofitProvider's wiring; a null result throws a NullPointerException.
     */
    public static Retrofit provideServiceRetrofit(NetworkModule2 module, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNullFromProvides(module.provideWhRetrofit(okHttpClient));
    }

    @Override
    public Retrofit get() {
        return provideServiceRetrofit(module, okHttpClientProvider.get());
    }
}
