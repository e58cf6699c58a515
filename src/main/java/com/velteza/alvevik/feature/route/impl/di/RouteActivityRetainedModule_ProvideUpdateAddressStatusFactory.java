/*
 * Builds the UpdateAddressStatusUiAction from six dependencies: Android Context, the data
 * provider, a location manager, the UI effect handler, an UpdateAddressStatus and a
 * StartCurrentRouteUiAction. get resolves all six from their Providers and passes them to the
 * static provide method. That method calls RouteActivityRetainedModule.INSTANCE and refuses a null
 * result with a NullPointerException. Apart from the Providers set at construction, the factory
 * keeps no state.
 */
package com.velteza.alvevik.feature.route.impl.di;

import android.content.Context;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.address.UpdateAddressStatus;
import com.velteza.alvevik.feature.route.impl.address.UpdateAddressStatusUiAction;
import com.velteza.alvevik.feature.route.impl.route.StartCurrentRouteUiAction;
import com.velteza.alvevik.utils.location.VLLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteActivityRetainedModule_ProvideUpdateAddressStatusFactory implements Factory<UpdateAddressStatusUiAction> {
  private final Provider<Context> contextProvider;

  private final Provider<DataProvider> dataProvider;

  private final Provider<VLLocationManager> locationManagerProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  private final Provider<UpdateAddressStatus> updateAddressStatusProvider;

  /**
   * This dependency is resolved eagerly, unlike the members dependency in the start-route factory.
   * get calls it every time, so building the address-status action always obtains a
   * StartCurrentRouteUiAction from this Provider first.
   */
  private final Provider<StartCurrentRouteUiAction> startCurrentRouteUiActionProvider;

  private RouteActivityRetainedModule_ProvideUpdateAddressStatusFactory(
      Provider<Context> contextProvider, Provider<DataProvider> dataProvider,
      Provider<VLLocationManager> locationManagerProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider,
      Provider<UpdateAddressStatus> updateAddressStatusProvider,
      Provider<StartCurrentRouteUiAction> startCurrentRouteUiActionProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
    this.updateAddressStatusProvider = updateAddressStatusProvider;
    this.startCurrentRouteUiActionProvider = startCurrentRouteUiActionProvider;
  }

  @Override
  public UpdateAddressStatusUiAction get() {
    // Arguments are resolved left to right, from Context first to the start-route action last. An
    // exception from any Provider ends the call before the module is reached.
    return provideUpdateAddressStatus(contextProvider.get(), dataProvider.get(), locationManagerProvider.get(), uiEffectHandlerProvider.get(), updateAddressStatusProvider.get(), startCurrentRouteUiActionProvider.get());
  }

  public static RouteActivityRetainedModule_ProvideUpdateAddressStatusFactory create(
      Provider<Context> contextProvider, Provider<DataProvider> dataProvider,
      Provider<VLLocationManager> locationManagerProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider,
      Provider<UpdateAddressStatus> updateAddressStatusProvider,
      Provider<StartCurrentRouteUiAction> startCurrentRouteUiActionProvider) {
    return new RouteActivityRetainedModule_ProvideUpdateAddressStatusFactory(contextProvider, dataProvider, locationManagerProvider, uiEffectHandlerProvider, updateAddressStatusProvider, startCurrentRouteUiActionProvider);
  }

  public static UpdateAddressStatusUiAction provideUpdateAddressStatus(Context context,
      DataProvider dataProvider, VLLocationManager locationManager,
      UiEffectHandler uiEffectHandler, UpdateAddressStatus updateAddressStatus,
      StartCurrentRouteUiAction startCurrentRouteUiAction) {
    // The parameter order is context, data provider, location manager, effect handler, status
    // updater, start action. The module method takes the same sequence, so a direct caller must
    // keep this order.
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideUpdateAddressStatus(context, dataProvider, locationManager, uiEffectHandler, updateAddressStatus, startCurrentRouteUiAction));
  }
}
