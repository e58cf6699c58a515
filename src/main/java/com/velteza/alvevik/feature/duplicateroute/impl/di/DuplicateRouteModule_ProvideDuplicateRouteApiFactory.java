package com.velteza.alvevik.feature.duplicateroute.impl.di;

import com.velteza.alvevik.feature.duplicateroute.impl.data.network.DuplicateRouteApi;

import gi.b_2;
import gi.e_2;
import gi.f_2;

import uk.y_2;

/**
 * Each get() asks DuplicateRouteModule for a new DuplicateRouteApi. This factory caches nothing,
 * so whether the api is shared depends on how the factory is wrapped.
 */
public final class DuplicateRouteModule_ProvideDuplicateRouteApiFactory implements b_2<DuplicateRouteApi> {

    private final f_2<y_2> retrofitProvider;

    private DuplicateRouteModule_ProvideDuplicateRouteApiFactory(f_2<y_2> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static DuplicateRouteModule_ProvideDuplicateRouteApiFactory create(f_2<y_2> retrofitProvider) {
        return new DuplicateRouteModule_ProvideDuplicateRouteApiFactory(retrofitProvider);
    }

    /**
     * The static form lets code that already holds a y_2 build the api without going through
     * retrofitProvider.
     */
    public static DuplicateRouteApi provideDuplicateRouteApi(y_2 retrofit) {
        return e_2.e(DuplicateRouteModule.INSTANCE.provideDuplicateRouteApi(retrofit));
    }

    @Override
    public DuplicateRouteApi get() {
        return provideDuplicateRouteApi(retrofitProvider.get());
    }
}
