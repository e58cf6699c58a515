/*
 * Factory that assembles a RouteApi from both API services: it pulls a WhApi and a MainApi from
 * their providers and hands them to NetworkModule2.provideRepository. Neither dependency is
 * resolved until get is called, so the whole Retrofit and OkHttp chain is built on the first
 * request for the repository.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.api2.MainApi;
import network.api2.WhApi;
import network.api2.RouteApi;

public final class CoreRepositoryProvider implements Factory<RouteApi> {
    private final NetworkModule2 module;
    private final Provider<WhApi> whApiProvider;
    private final Provider<MainApi> mainApiProvider;

    private CoreRepositoryProvider(NetworkModule2 module, Provider<WhApi> whApiProvider,
            Provider<MainApi> mainApiProvider) {
        this.module = module;
        this.whApiProvider = whApiProvider;
        this.mainApiProvider = mainApiProvider;
    }

    public static CoreRepositoryProvider create(NetworkModule2 module, Provider<WhApi> whApiProvider,
            Provider<MainApi> mainApiProvider) {
        return new CoreRepositoryProvider(module, whApiProvider, mainApiProvider);
    }

    public static RouteApi provideCoreRepository(NetworkModule2 module, WhApi whApi, MainApi mainApi) {
        return Preconditions.checkNotNullFromProvides(module.provideRepository(whApi, mainApi));
    }

    @Override
    public RouteApi get() {
        // Argument order matters: WhApi comes first and MainApi second, matching the parameters of
        // provideRepository.
        return provideCoreRepository(module, whApiProvider.get(), mainApiProvider.get());
    }
}
