/*
 * Builds SyncDeviceTokenEnqueuerImpl for Dagger from a Context provider; create stores the
 * provider and each get resolves it and passes the Context to newInstance.
 */
package com.velteza.alvevik.feature.push.impl.worker;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncDeviceTokenEnqueuerImpl_Factory implements Factory<SyncDeviceTokenEnqueuerImpl> {
  private final Provider<Context> appContextProvider;

  @Override
  public SyncDeviceTokenEnqueuerImpl get() {
    // The Context is obtained per call, so each enqueuer gets whatever Context the binding
    // supplies at that time.
    return newInstance(appContextProvider.get());
  }

  private SyncDeviceTokenEnqueuerImpl_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  public static SyncDeviceTokenEnqueuerImpl_Factory create(Provider<Context> appContextProvider) {
    return new SyncDeviceTokenEnqueuerImpl_Factory(appContextProvider);
  }

  public static SyncDeviceTokenEnqueuerImpl newInstance(Context appContext) {
    return new SyncDeviceTokenEnqueuerImpl(appContext);
  }
}
