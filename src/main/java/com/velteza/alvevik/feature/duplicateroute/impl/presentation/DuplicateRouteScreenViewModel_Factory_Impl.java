/*
 * Adapts DuplicateRouteScreenViewModel_Factory to the DuplicateRouteScreenViewModel.Factory
 * interface, so callers can create a view model from just a route id. create(routeId) forwards to
 * the delegate's get. The two static methods each wrap one adapter in an InstanceFactory, so
 * Dagger hands out that same adapter every time.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.presentation;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


public final class DuplicateRouteScreenViewModel_Factory_Impl implements DuplicateRouteScreenViewModel.Factory {
    private final DuplicateRouteScreenViewModel_Factory delegateFactory;
    DuplicateRouteScreenViewModel_Factory_Impl(DuplicateRouteScreenViewModel_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public DuplicateRouteScreenViewModel create(String routeId) {
        // Each call builds a new view model, because the delegate's get ends in a constructor
        // call.
        return delegateFactory.get(routeId);
    }

    public static javax.inject.Provider<DuplicateRouteScreenViewModel.Factory> create(DuplicateRouteScreenViewModel_Factory delegateFactory) {
        return InstanceFactory.create(new DuplicateRouteScreenViewModel_Factory_Impl(delegateFactory));
    }

    /**
     * Same wrapping as create, but returned as Provider rather than javax.inject.Provider, for callers that want that
     * type.
     */
    public static Provider<DuplicateRouteScreenViewModel.Factory> createFactoryProvider(DuplicateRouteScreenViewModel_Factory delegateFactory) {
        return InstanceFactory.create(new DuplicateRouteScreenViewModel_Factory_Impl(delegateFactory));
    }
}
