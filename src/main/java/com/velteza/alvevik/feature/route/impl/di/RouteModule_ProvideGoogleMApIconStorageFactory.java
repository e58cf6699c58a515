/*
 * Supplies the BitmapIconStorage through RouteModule's provideGoogleMApIconStorage, which needs
 * only an Android Context. Each get call fetches the Context again and runs the module method,
 * returning its result only if it is not null.
 */
package com.velteza.alvevik.feature.route.impl.di;

import android.content.Context;

import com.velteza.alvevik.feature.route.impl.utils.BitmapIconStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteModule_ProvideGoogleMApIconStorageFactory implements Factory<BitmapIconStorage> {
  private final Provider<Context> contextProvider;

  @Override
  public BitmapIconStorage get() {
    // No instance is kept, so the icon storage is only shared across callers if this factory is
    // wrapped in a caching provider elsewhere.
    return provideGoogleMApIconStorage(contextProvider.get());
  }

  private RouteModule_ProvideGoogleMApIconStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static RouteModule_ProvideGoogleMApIconStorageFactory create(
      Provider<Context> contextProvider) {
    return new RouteModule_ProvideGoogleMApIconStorageFactory(contextProvider);
  }

  /**
   * Static form; a null from the module becomes a NullPointerException.
   */
  public static BitmapIconStorage provideGoogleMApIconStorage(Context context) {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideGoogleMApIconStorage(context));
  }
}
