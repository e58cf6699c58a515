/*
 * Supplies a MandatoryActionsActivity with its single ObserveCurrentRoute dependency. create wraps
 * the provider, and injectMembers fetches one value per call and stores it through
 * injectObserveCurrentRoute.
 */
package com.velteza.alvevik.ui.activities;

import dagger.MembersInjector;

import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;

import dagger.internal.Provider;

public final class MandatoryActionsActivity_MembersInjector implements MembersInjector<MandatoryActionsActivity> {
    private final Provider<ObserveCurrentRoute> observeCurrentRouteProvider;

    private MandatoryActionsActivity_MembersInjector(Provider<ObserveCurrentRoute> observeCurrentRouteProvider) {
        this.observeCurrentRouteProvider = observeCurrentRouteProvider;
    }

    @Override
    public void injectMembers(MandatoryActionsActivity instance) {
        injectObserveCurrentRoute(instance, observeCurrentRouteProvider.get());
    }

    public static MembersInjector<MandatoryActionsActivity> create(Provider<ObserveCurrentRoute> observeCurrentRouteProvider) {
        return new MandatoryActionsActivity_MembersInjector(observeCurrentRouteProvider);
    }

    /**
     * Writes the activity's field directly, so that field must stay non-private; a null argument
     * is stored as it is, with no check.
     */
    public static void injectObserveCurrentRoute(MandatoryActionsActivity instance, ObserveCurrentRoute observeCurrentRoute) {
        instance.observeCurrentRoute = observeCurrentRoute;
    }
}
