/*
 * Factory that produces the WhApi service by passing a Retrofit from its provider into
 * NetworkModule2.provideWhApi; in NetworkComponent that Retrofit is the one
 * ServiceRetrofitProvider builds.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.api2.WhApi;

import retrofit2.Retrofit;

public final class ClientProvider implements Factory<WhApi> {
    private final NetworkModule2 module;
    private final Provider<Retrofit> retrofitProvider;

    private ClientProvider(NetworkModule2 module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ClientProvider create(NetworkModule2 module, Provider<Retrofit> retrofitProvider) {
        return new ClientProvider(module, retrofitProvider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException when provideWhApi returns null.
     */
    public static WhApi provideClient(NetworkModule2 module, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(module.provideWhApi(retrofit));
    }

    @Override
    public WhApi get() {
        // The Retrofit is resolved only when get runs, so creating this factory builds nothing of
        // the HTTP stack.
        return provideClient(module, retrofitProvider.get());
    }
}
