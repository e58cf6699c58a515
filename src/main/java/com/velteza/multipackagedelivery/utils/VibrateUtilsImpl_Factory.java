/*
 * Supplies VibrateUtilsImpl objects to Dagger. create wraps a Context provider, and each get call
 * takes a Context from it and hands it to newInstance, which calls the constructor directly.
 */
package com.velteza.multipackagedelivery.utils;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VibrateUtilsImpl_Factory implements Factory<VibrateUtilsImpl> {
  private final Provider<Context> contextProvider;

  private VibrateUtilsImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VibrateUtilsImpl get() {
    // The provider is read on every call, and newInstance always uses new, so each get returns a
    // fresh object.
    return newInstance(contextProvider.get());
  }

  public static VibrateUtilsImpl_Factory create(Provider<Context> contextProvider) {
    return new VibrateUtilsImpl_Factory(contextProvider);
  }

  public static VibrateUtilsImpl newInstance(Context context) {
    return new VibrateUtilsImpl(context);
  }
}
