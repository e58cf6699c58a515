package com.velteza.alvevik.feature.route.impl.di;

import android.content.Context;

import com.velteza.alvevik.feature.route.impl.utils.BitmapIconStorage;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Produces BitmapIconStorage from a Context. Despite the class name, the returned type is the
 * general BitmapIconStorage.
 */
public final class RouteModule_ProvideGoogleMApIconStorageFactory implements b_2<BitmapIconStorage> {
  private final f_2<Context> contextProvider;

  @Override
  public BitmapIconStorage get() {
    return provideGoogleMApIconStorage(contextProvider.get());
  }

  /**
   * Only create() can build this factory, because the constructor stays private.
   */
  private RouteModule_ProvideGoogleMApIconStorageFactory(f_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static RouteModule_ProvideGoogleMApIconStorageFactory create(
      f_2<Context> contextProvider) {
    return new RouteModule_ProvideGoogleMApIconStorageFactory(contextProvider);
  }

  public static BitmapIconStorage provideGoogleMApIconStorage(Context context) {
    return e_2.e(RouteModule.INSTANCE.provideGoogleMApIconStorage(context));
  }
}
