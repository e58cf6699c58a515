package com.velteza.alvevik.feature.route.impl.di;

import android.content.Context;

import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.address.UpdateAddressStatus;
import com.velteza.alvevik.utils.location.VLLocationManager;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Needs an Android Context plus data, database and location access; all four are fetched fresh on
 * every get().
 */
public final class RouteModule_ProvideUpdateAddressStatusFactory implements b_2<UpdateAddressStatus> {
  private final f_2<Context> contextProvider;

  private final f_2<DataProvider> dataProvider;

  private final f_2<DBAdapter> dbAdapterProvider;

  /**
   * Typed VLLocationManager, not the platform's LocationManager.
   */
  private final f_2<VLLocationManager> locationManagerProvider;

  @Override
  public UpdateAddressStatus get() {
    // Evaluated left to right: context, data, database adapter, then location manager.
    return provideUpdateAddressStatus(contextProvider.get(), dataProvider.get(), dbAdapterProvider.get(), locationManagerProvider.get());
  }

  private RouteModule_ProvideUpdateAddressStatusFactory(f_2<Context> contextProvider,
      f_2<DataProvider> dataProvider, f_2<DBAdapter> dbAdapterProvider,
      f_2<VLLocationManager> locationManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static RouteModule_ProvideUpdateAddressStatusFactory create(
      f_2<Context> contextProvider, f_2<DataProvider> dataProvider,
      f_2<DBAdapter> dbAdapterProvider,
      f_2<VLLocationManager> locationManagerProvider) {
    return new RouteModule_ProvideUpdateAddressStatusFactory(contextProvider, dataProvider, dbAdapterProvider, locationManagerProvider);
  }

  /**
   * Static path for callers already holding all four; parameter order matches
   * RouteModule.provideUpdateAddressStatus.
   */
  public static UpdateAddressStatus provideUpdateAddressStatus(Context context,
      DataProvider dataProvider, DBAdapter dbAdapter, VLLocationManager locationManager) {
    return e_2.e(RouteModule.INSTANCE.provideUpdateAddressStatus(context, dataProvider, dbAdapter, locationManager));
  }
}
