/*
 * Builds DuplicateRouteScreenViewModel instances that need a route id supplied at call time
 * alongside five injected dependencies. The factory holds one provider per dependency.
 * get(routeId) asks each provider for an instance and passes the results, with the id, to
 * newInstance, which calls the constructor directly. Because its get takes an argument, it does
 * not implement Dagger's Factory interface. DuplicateRouteScreenViewModel_Factory_Impl wraps it to
 * expose it as DuplicateRouteScreenViewModel.Factory.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.presentation;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.feature.duplicateroute.impl.data.network.DuplicateRouteApi;
import com.velteza.alvevik.feature.route.api.route.GetRouteById;
import com.velteza.alvevik.feature.route.api.route.RouteUiActionHandler;
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList;

import dagger.internal.Provider;

public final class DuplicateRouteScreenViewModel_Factory {

    /**
     * There is one provider per constructor dependency, and each is queried on every get call
     * rather than cached here.
     */
    private final Provider<GetRouteById> getRouteByIdProvider;

    private final Provider<ObserveRouteList> observeRouteListProvider;

    private final Provider<DuplicateRouteApi> duplicateRouteApiProvider;

    private final Provider<UiEffectHandler> uiEffectHandlerProvider;

    private final Provider<RouteUiActionHandler> routeUiActionHandlerProvider;

    private DuplicateRouteScreenViewModel_Factory(Provider<GetRouteById> getRouteByIdProvider,
                                                  Provider<ObserveRouteList> observeRouteListProvider,
                                                  Provider<DuplicateRouteApi> duplicateRouteApiProvider,
                                                  Provider<UiEffectHandler> uiEffectHandlerProvider,
                                                  Provider<RouteUiActionHandler> routeUiActionHandlerProvider) {
        this.getRouteByIdProvider = getRouteByIdProvider;
        this.observeRouteListProvider = observeRouteListProvider;
        this.duplicateRouteApiProvider = duplicateRouteApiProvider;
        this.uiEffectHandlerProvider = uiEffectHandlerProvider;
        this.routeUiActionHandlerProvider = routeUiActionHandlerProvider;
    }

    public static DuplicateRouteScreenViewModel_Factory create(Provider<GetRouteById> getRouteByIdProvider,
                                                               Provider<ObserveRouteList> observeRouteListProvider,
                                                               Provider<DuplicateRouteApi> duplicateRouteApiProvider,
                                                               Provider<UiEffectHandler> uiEffectHandlerProvider,
                                                               Provider<RouteUiActionHandler> routeUiActionHandlerProvider) {
        // create only stores the five providers; no dependency is requested until get(routeId)
        // runs.
        return new DuplicateRouteScreenViewModel_Factory(getRouteByIdProvider, observeRouteListProvider, duplicateRouteApiProvider, uiEffectHandlerProvider, routeUiActionHandlerProvider);
    }

    /**
     * routeId is passed through unchanged, with no null or empty check in this method, followed by
     * the five dependencies in constructor order.
     */
    public static DuplicateRouteScreenViewModel newInstance(String routeId, GetRouteById getRouteById, ObserveRouteList observeRouteList, DuplicateRouteApi duplicateRouteApi, UiEffectHandler uiEffectHandler, RouteUiActionHandler routeUiActionHandler) {
        return new DuplicateRouteScreenViewModel(routeId, getRouteById, observeRouteList, duplicateRouteApi, uiEffectHandler, routeUiActionHandler);
    }

    /**
     * Each call draws values from all five providers in field order. Two view models share a
     * dependency only if that dependency's provider is scoped to return the same instance.
     */
    public DuplicateRouteScreenViewModel get(String routeId) {
        return newInstance(routeId, getRouteByIdProvider.get(), observeRouteListProvider.get(), duplicateRouteApiProvider.get(), uiEffectHandlerProvider.get(), routeUiActionHandlerProvider.get());
    }
}
