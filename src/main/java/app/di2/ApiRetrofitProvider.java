/*
 * Dagger-style factory that yields the Retrofit built by NetworkModule2.provideMainRetrofit, using
 * an OkHttpClient taken from the injected provider each time get is called.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiRetrofitProvider implements Factory<Retrofit> {
    private final NetworkModule2 module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    private ApiRetrofitProvider(NetworkModule2 module, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static ApiRetrofitProvider create(NetworkModule2 module, Provider<OkHttpClient> okHttpClientProvider) {
        return new ApiRetrofitProvider(module, okHttpClientProvider);
    }

    /**
     * Static form that needs no factory instance; checkNotNullFromProvides throws a
     * NullPointerException if the module method returns null, so callers never receive a null
     * Retrofit.
     */
    public static Retrofit provideApiRetrofit(NetworkModule2 module, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNullFromProvides(module.provideMainRetrofit(okHttpClient));
    }

    @Override
    public Retrofit get() {
        return provideApiRetrofit(module, okHttpClientProvider.get());
    }
}
