/*
 * Supplies a DuplicateRouteApi to Dagger by taking a Retrofit from retrofitProvider and passing it
 * to the provideDuplicateRouteApi method of the DuplicateRouteModule singleton. get() pulls a
 * Retrofit from the provider on each call and delegates to the static method, so both paths run
 * the same null check.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.di;

import com.velteza.alvevik.feature.duplicateroute.impl.data.network.DuplicateRouteApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DuplicateRouteModule_ProvideDuplicateRouteApiFactory implements Factory<DuplicateRouteApi> {

    private final Provider<Retrofit> retrofitProvider;

    private DuplicateRouteModule_ProvideDuplicateRouteApiFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static DuplicateRouteModule_ProvideDuplicateRouteApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new DuplicateRouteModule_ProvideDuplicateRouteApiFactory(retrofitProvider);
    }

    /**
     * The static form lets code that already holds a Retrofit build the api without going through
     * retrofitProvider.
     */
    public static DuplicateRouteApi provideDuplicateRouteApi(Retrofit retrofit) {
        // checkNotNullFromProvides throws if the module returns null, so callers never receive a
        // null api from here.
        return Preconditions.checkNotNullFromProvides(DuplicateRouteModule.INSTANCE.provideDuplicateRouteApi(retrofit));
    }

    @Override
    public DuplicateRouteApi get() {
        return provideDuplicateRouteApi(retrofitProvider.get());
    }
}
