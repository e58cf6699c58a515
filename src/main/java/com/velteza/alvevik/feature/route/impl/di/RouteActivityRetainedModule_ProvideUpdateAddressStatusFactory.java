package com.velteza.alvevik.feature.route.impl.di;

import android.content.Context;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.address.UpdateAddressStatus;
import com.velteza.alvevik.feature.route.impl.address.UpdateAddressStatusUiAction;
import com.velteza.alvevik.feature.route.impl.route.StartCurrentRouteUiAction;
import com.velteza.alvevik.utils.location.VLLocationManager;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Builds an UpdateAddressStatusUiAction. Because it takes a StartCurrentRouteUiAction, each get
 * also asks that provider, which can in turn pull an UpdateCurrentRouteStatusUiAction.
 */
public final class RouteActivityRetainedModule_ProvideUpdateAddressStatusFactory implements b_2<UpdateAddressStatusUiAction> {
  private final f_2<Context> contextProvider;

  private final f_2<DataProvider> dataProvider;

  private final f_2<VLLocationManager> locationManagerProvider;

  private final f_2<UiEffectHandler> uiEffectHandlerProvider;

  private final f_2<UpdateAddressStatus> updateAddressStatusProvider;

  private final f_2<StartCurrentRouteUiAction> startCurrentRouteUiActionProvider;

  /**
   * Keep this parameter order aligned with create and provideUpdateAddressStatus. All six types
   * differ, so a mismatch is a compile error, not a silent swap.
   */
  private RouteActivityRetainedModule_ProvideUpdateAddressStatusFactory(
      f_2<Context> contextProvider, f_2<DataProvider> dataProvider,
      f_2<VLLocationManager> locationManagerProvider,
      f_2<UiEffectHandler> uiEffectHandlerProvider,
      f_2<UpdateAddressStatus> updateAddressStatusProvider,
      f_2<StartCurrentRouteUiAction> startCurrentRouteUiActionProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
    this.updateAddressStatusProvider = updateAddressStatusProvider;
    this.startCurrentRouteUiActionProvider = startCurrentRouteUiActionProvider;
  }

  @Override
  public UpdateAddressStatusUiAction get() {
    // The start route provider is asked last, after every cheaper dependency has been obtained. A
    // throw there discards the values already fetched.
    return provideUpdateAddressStatus(contextProvider.get(), dataProvider.get(), locationManagerProvider.get(), uiEffectHandlerProvider.get(), updateAddressStatusProvider.get(), startCurrentRouteUiActionProvider.get());
  }

  public static RouteActivityRetainedModule_ProvideUpdateAddressStatusFactory create(
      f_2<Context> contextProvider, f_2<DataProvider> dataProvider,
      f_2<VLLocationManager> locationManagerProvider,
      f_2<UiEffectHandler> uiEffectHandlerProvider,
      f_2<UpdateAddressStatus> updateAddressStatusProvider,
      f_2<StartCurrentRouteUiAction> startCurrentRouteUiActionProvider) {
    return new RouteActivityRetainedModule_ProvideUpdateAddressStatusFactory(contextProvider, dataProvider, locationManagerProvider, uiEffectHandlerProvider, updateAddressStatusProvider, startCurrentRouteUiActionProvider);
  }

  public static UpdateAddressStatusUiAction provideUpdateAddressStatus(Context context,
      DataProvider dataProvider, VLLocationManager locationManager,
      UiEffectHandler uiEffectHandler, UpdateAddressStatus updateAddressStatus,
      StartCurrentRouteUiAction startCurrentRouteUiAction) {
    // Direct callers skip the providers entirely and must supply all six instances themselves.
    return e_2.e(RouteActivityRetainedModule.INSTANCE.provideUpdateAddressStatus(context, dataProvider, locationManager, uiEffectHandler, updateAddressStatus, startCurrentRouteUiAction));
  }
}
