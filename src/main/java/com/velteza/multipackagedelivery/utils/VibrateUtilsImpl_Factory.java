package com.velteza.multipackagedelivery.utils;

import android.content.Context;

import gi.b_2;
import gi.f_2;

/**
 * Builds VibrateUtilsImpl from a Context taken from contextProvider; only create() can construct
 * this factory.
 */
public final class VibrateUtilsImpl_Factory implements b_2<VibrateUtilsImpl> {
  private final f_2<Context> contextProvider;

  private VibrateUtilsImpl_Factory(f_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Reads contextProvider on every call and returns a new VibrateUtilsImpl each time; nothing is
   * cached.
   */
  @Override
  public VibrateUtilsImpl get() {
    return newInstance(contextProvider.get());
  }

  public static VibrateUtilsImpl_Factory create(f_2<Context> contextProvider) {
    return new VibrateUtilsImpl_Factory(contextProvider);
  }

  public static VibrateUtilsImpl newInstance(Context context) {
    return new VibrateUtilsImpl(context);
  }
}
