package com.velteza.alvevik.feature.duplicateroute.impl.presentation;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.feature.duplicateroute.impl.data.network.DuplicateRouteApi;
import com.velteza.alvevik.feature.route.api.route.GetRouteById;
import com.velteza.alvevik.feature.route.api.route.RouteUiActionHandler;
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList;

import gi.f_2;

/**
 * Holds a provider for every dependency except routeId. routeId changes per screen and is passed
 * to get(), so one factory can serve every route.
 */
public final class DuplicateRouteScreenViewModel_Factory {

    private final f_2<GetRouteById> getRouteByIdProvider;

    private final f_2<ObserveRouteList> observeRouteListProvider;

    private final f_2<DuplicateRouteApi> duplicateRouteApiProvider;

    private final f_2<UiEffectHandler> uiEffectHandlerProvider;

    private final f_2<RouteUiActionHandler> routeUiActionHandlerProvider;

    private DuplicateRouteScreenViewModel_Factory(f_2<GetRouteById> getRouteByIdProvider,
                                                  f_2<ObserveRouteList> observeRouteListProvider,
                                                  f_2<DuplicateRouteApi> duplicateRouteApiProvider,
                                                  f_2<UiEffectHandler> uiEffectHandlerProvider,
                                                  f_2<RouteUiActionHandler> routeUiActionHandlerProvider) {
        this.getRouteByIdProvider = getRouteByIdProvider;
        this.observeRouteListProvider = observeRouteListProvider;
        this.duplicateRouteApiProvider = duplicateRouteApiProvider;
        this.uiEffectHandlerProvider = uiEffectHandlerProvider;
        this.routeUiActionHandlerProvider = routeUiActionHandlerProvider;
    }

    public static DuplicateRouteScreenViewModel_Factory create(f_2<GetRouteById> getRouteByIdProvider,
                                                               f_2<ObserveRouteList> observeRouteListProvider,
                                                               f_2<DuplicateRouteApi> duplicateRouteApiProvider,
                                                               f_2<UiEffectHandler> uiEffectHandlerProvider,
                                                               f_2<RouteUiActionHandler> routeUiActionHandlerProvider) {
        return new DuplicateRouteScreenViewModel_Factory(getRouteByIdProvider, observeRouteListProvider, duplicateRouteApiProvider, uiEffectHandlerProvider, routeUiActionHandlerProvider);
    }

    /**
     * Arguments must stay in the order of the DuplicateRouteScreenViewModel constructor: routeId
     * first, then the five services. If one of the services were changed to String, a swap with
     * routeId would still compile.
     */
    public static DuplicateRouteScreenViewModel newInstance(String routeId, GetRouteById getRouteById, ObserveRouteList observeRouteList, DuplicateRouteApi duplicateRouteApi, UiEffectHandler uiEffectHandler, RouteUiActionHandler routeUiActionHandler) {
        return new DuplicateRouteScreenViewModel(routeId, getRouteById, observeRouteList, duplicateRouteApi, uiEffectHandler, routeUiActionHandler);
    }

    /**
     * Each call reads all five providers again and builds a new view model. Nothing is kept
     * between calls, so two calls with the same routeId give two separate instances.
     */
    public DuplicateRouteScreenViewModel get(String routeId) {
        return newInstance(routeId, getRouteByIdProvider.get(), observeRouteListProvider.get(), duplicateRouteApiProvider.get(), uiEffectHandlerProvider.get(), routeUiActionHandlerProvider.get());
    }
}
