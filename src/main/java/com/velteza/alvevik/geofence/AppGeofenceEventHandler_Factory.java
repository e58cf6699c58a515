package com.velteza.alvevik.geofence;

import android.content.Context;

import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;

import gi.b_2;
import gi.f_2;

/**
 * Builds AppGeofenceEventHandler from a Context, DataProvider and DBAdapter, each fetched from its
 * provider on every get().
 */
public final class AppGeofenceEventHandler_Factory implements b_2<AppGeofenceEventHandler> {
  private final f_2<Context> contextProvider;

  /**
   * Holds a provider of DataProvider, not a DataProvider, despite the name.
   */
  private final f_2<DataProvider> dataProvider;

  private final f_2<DBAdapter> dbAdapterProvider;

  private AppGeofenceEventHandler_Factory(f_2<Context> contextProvider,
      f_2<DataProvider> dataProvider, f_2<DBAdapter> dbAdapterProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  @Override
  public AppGeofenceEventHandler get() {
    return newInstance(contextProvider.get(), dataProvider.get(), dbAdapterProvider.get());
  }

  public static AppGeofenceEventHandler_Factory create(f_2<Context> contextProvider,
      f_2<DataProvider> dataProvider, f_2<DBAdapter> dbAdapterProvider) {
    return new AppGeofenceEventHandler_Factory(contextProvider, dataProvider, dbAdapterProvider);
  }

  public static AppGeofenceEventHandler newInstance(Context context, DataProvider dataProvider,
      DBAdapter dbAdapter) {
    return new AppGeofenceEventHandler(context, dataProvider, dbAdapter);
  }
}
