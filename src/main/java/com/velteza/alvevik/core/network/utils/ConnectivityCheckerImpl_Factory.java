package com.velteza.alvevik.core.network.utils;

import android.content.Context;

import gi.b_2;
import gi.f_2;

/**
 * create() returns a new factory on each call. The context is read from the provider every time
 * get() runs.
 */
public final class ConnectivityCheckerImpl_Factory implements b_2<ConnectivityCheckerImpl> {
  private final f_2<Context> contextProvider;

  private ConnectivityCheckerImpl_Factory(f_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityCheckerImpl get() {
    // Each call builds a separate checker from the current provider value.
    return newInstance(contextProvider.get());
  }

  public static ConnectivityCheckerImpl_Factory create(f_2<Context> contextProvider) {
    return new ConnectivityCheckerImpl_Factory(contextProvider);
  }

  public static ConnectivityCheckerImpl newInstance(Context context) {
    return new ConnectivityCheckerImpl(context);
  }
}
