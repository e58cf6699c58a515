/*
 * Factory that produces MainApi by passing a Retrofit from its provider to
 * NetworkModule2.provideMainApi; NetworkComponent supplies the Retrofit built by
 * ApiRetrofitProvider.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.api2.MainApi;

import retrofit2.Retrofit;

public final class ServiceProvider implements Factory<MainApi> {
    private final NetworkModule2 module;
    private final Provider<Retrofit> retrofitProvider;

    private ServiceProvider(NetworkModule2 module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ServiceProvider create(NetworkModule2 module, Provider<Retrofit> retrofitProvider) {
        return new ServiceProvider(module, retrofitProvider);
    }

    /**
     * A null from provideMainApi becomes a NullPointerException here through
     * checkNotNullFromProvides.
     */
    public static MainApi provideService(NetworkModule2 module, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(module.provideMainApi(retrofit));
    }

    @Override
    public MainApi get() {
        // The Retrofit is fetched only when get runs, not when the factory is created.
        return provideService(module, retrofitProvider.get());
    }
}
