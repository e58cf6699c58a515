/*
 * Supplies UpdateAddressStatus from an Android Context, a data provider, a database adapter and a
 * location manager. create() stores a Provider for each in a new factory. get() resolves all four
 * and calls the static method, which passes them to RouteModule and throws NullPointerException if
 * the module returns null.
 */
package com.velteza.alvevik.feature.route.impl.di;

import android.content.Context;

import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.address.UpdateAddressStatus;
import com.velteza.alvevik.utils.location.VLLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteModule_ProvideUpdateAddressStatusFactory implements Factory<UpdateAddressStatus> {
  /**
   * Holds a Provider of Context, so the factory itself keeps no Context; one is obtained only when
   * get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DataProvider> dataProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<VLLocationManager> locationManagerProvider;

  /**
   * On every call the arguments are resolved left to right, context first and location manager
   * last, and no value is kept in the factory.
   */
  @Override
  public UpdateAddressStatus get() {
    return provideUpdateAddressStatus(contextProvider.get(), dataProvider.get(), dbAdapterProvider.get(), locationManagerProvider.get());
  }

  private RouteModule_ProvideUpdateAddressStatusFactory(Provider<Context> contextProvider,
      Provider<DataProvider> dataProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<VLLocationManager> locationManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static RouteModule_ProvideUpdateAddressStatusFactory create(
      Provider<Context> contextProvider, Provider<DataProvider> dataProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<VLLocationManager> locationManagerProvider) {
    return new RouteModule_ProvideUpdateAddressStatusFactory(contextProvider, dataProvider, dbAdapterProvider, locationManagerProvider);
  }

  public static UpdateAddressStatus provideUpdateAddressStatus(Context context,
      DataProvider dataProvider, DBAdapter dbAdapter, VLLocationManager locationManager) {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideUpdateAddressStatus(context, dataProvider, dbAdapter, locationManager));
  }
}
