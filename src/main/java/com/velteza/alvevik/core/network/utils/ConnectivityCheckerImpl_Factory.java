/*
 * Dagger Factory that builds ConnectivityCheckerImpl objects, each from a Context the stored
 * provider yields at the time of the call.
 */
package com.velteza.alvevik.core.network.utils;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConnectivityCheckerImpl_Factory implements Factory<ConnectivityCheckerImpl> {
  private final Provider<Context> contextProvider;

  private ConnectivityCheckerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityCheckerImpl get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Each call wraps the given provider in a new factory; nothing is cached across calls to create.
   */
  public static ConnectivityCheckerImpl_Factory create(Provider<Context> contextProvider) {
    return new ConnectivityCheckerImpl_Factory(contextProvider);
  }

  public static ConnectivityCheckerImpl newInstance(Context context) {
    return new ConnectivityCheckerImpl(context);
  }
}
