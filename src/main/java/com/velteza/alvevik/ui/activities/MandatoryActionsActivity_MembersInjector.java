package com.velteza.alvevik.ui.activities;

import Uh.b_2;

import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;

import gi.f_2;

/**
 * Sets observeCurrentRoute, the only field this injector fills, from the single source it holds.
 */
public final class MandatoryActionsActivity_MembersInjector implements b_2<MandatoryActionsActivity> {
    private final f_2<ObserveCurrentRoute> observeCurrentRouteProvider;

    private MandatoryActionsActivity_MembersInjector(f_2<ObserveCurrentRoute> observeCurrentRouteProvider) {
        this.observeCurrentRouteProvider = observeCurrentRouteProvider;
    }

    @Override
    public void injectMembers(MandatoryActionsActivity instance) {
        // The source is read on every injectMembers call, not when create runs.
        injectObserveCurrentRoute(instance, observeCurrentRouteProvider.get());
    }

    public static b_2<MandatoryActionsActivity> create(f_2<ObserveCurrentRoute> observeCurrentRouteProvider) {
        return new MandatoryActionsActivity_MembersInjector(observeCurrentRouteProvider);
    }

    /**
     * Assigns the field directly, so observeCurrentRoute must stay non-private and visible to this
     * package.
     */
    public static void injectObserveCurrentRoute(MandatoryActionsActivity instance, ObserveCurrentRoute observeCurrentRoute) {
        instance.observeCurrentRoute = observeCurrentRoute;
    }
}
