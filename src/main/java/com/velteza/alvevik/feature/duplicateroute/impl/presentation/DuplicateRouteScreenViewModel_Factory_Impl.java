package com.velteza.alvevik.feature.duplicateroute.impl.presentation;

import gi.c_2;
import gi.f_2;

import nj.a_2;

/**
 * Implements the Factory interface by passing routeId unchanged to the delegate. Any change to how
 * the view model is built belongs in the delegate.
 */
public final class DuplicateRouteScreenViewModel_Factory_Impl implements DuplicateRouteScreenViewModel.Factory {
    private final DuplicateRouteScreenViewModel_Factory delegateFactory;
    DuplicateRouteScreenViewModel_Factory_Impl(DuplicateRouteScreenViewModel_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public DuplicateRouteScreenViewModel create(String routeId) {
        return delegateFactory.get(routeId);
    }

    public static a_2<DuplicateRouteScreenViewModel.Factory> create(DuplicateRouteScreenViewModel_Factory delegateFactory) {
        return c_2.a(new DuplicateRouteScreenViewModel_Factory_Impl(delegateFactory));
    }

    /**
     * Same wrapping as create, but returned as f_2 rather than a_2, for callers that want that
     * type.
     */
    public static f_2<DuplicateRouteScreenViewModel.Factory> createFactoryProvider(DuplicateRouteScreenViewModel_Factory delegateFactory) {
        return c_2.a(new DuplicateRouteScreenViewModel_Factory_Impl(delegateFactory));
    }
}
