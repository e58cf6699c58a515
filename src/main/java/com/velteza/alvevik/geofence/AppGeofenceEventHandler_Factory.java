/*
 * Builds AppGeofenceEventHandler from providers of the Android Context, the DataProvider and the
 * DBAdapter. create stores the three providers without resolving them. Each get() resolves them in
 * that order and newInstance passes them to the handler constructor, so every call makes a new
 * handler.
 */
package com.velteza.alvevik.geofence;

import android.content.Context;

import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;
public final class AppGeofenceEventHandler_Factory implements Factory<AppGeofenceEventHandler> {
  private final Provider<Context> contextProvider;

  /**
   * Despite its name, this field holds a provider of DataProvider; get() calls it to obtain the
   * actual DataProvider.
   */
  private final Provider<DataProvider> dataProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private AppGeofenceEventHandler_Factory(Provider<Context> contextProvider,
      Provider<DataProvider> dataProvider, Provider<DBAdapter> dbAdapterProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  @Override
  public AppGeofenceEventHandler get() {
    // All three dependencies are requested on every call, so a provider that returns new objects
    // gives each handler its own copies.
    return newInstance(contextProvider.get(), dataProvider.get(), dbAdapterProvider.get());
  }

  public static AppGeofenceEventHandler_Factory create(Provider<Context> contextProvider,
      Provider<DataProvider> dataProvider, Provider<DBAdapter> dbAdapterProvider) {
    return new AppGeofenceEventHandler_Factory(contextProvider, dataProvider, dbAdapterProvider);
  }

  public static AppGeofenceEventHandler newInstance(Context context, DataProvider dataProvider,
      DBAdapter dbAdapter) {
    return new AppGeofenceEventHandler(context, dataProvider, dbAdapter);
  }
}
