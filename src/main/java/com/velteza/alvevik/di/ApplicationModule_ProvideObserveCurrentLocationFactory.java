/*
 * Builds ObserveCurrentLocation from two inputs, a Context and a VLLocationManager, both passed to
 * ApplicationModule.INSTANCE.provideObserveCurrentLocation. The factory holds a Provider for each
 * and resolves both on every get(). The Context is resolved first and the location manager second,
 * so any work those providers do runs in that order.
 */
package com.velteza.alvevik.di;

import android.content.Context;

import com.velteza.alvevik.core.utils.ObserveCurrentLocation;
import com.velteza.alvevik.utils.location.VLLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
public final class ApplicationModule_ProvideObserveCurrentLocationFactory implements Factory<ObserveCurrentLocation> {
  private final Provider<Context> contextProvider;

  /**
   * The second dependency, kept as a Provider so it is obtained per request rather than at
   * construction.
   */
  private final Provider<VLLocationManager> locationManagerProvider;

  @Override
  public ObserveCurrentLocation get() {
    return provideObserveCurrentLocation(contextProvider.get(), locationManagerProvider.get());
  }

  private ApplicationModule_ProvideObserveCurrentLocationFactory(Provider<Context> contextProvider,
      Provider<VLLocationManager> locationManagerProvider) {
    this.contextProvider = contextProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static ApplicationModule_ProvideObserveCurrentLocationFactory create(
      Provider<Context> contextProvider, Provider<VLLocationManager> locationManagerProvider) {
    return new ApplicationModule_ProvideObserveCurrentLocationFactory(contextProvider, locationManagerProvider);
  }

  public static ObserveCurrentLocation provideObserveCurrentLocation(Context context,
      VLLocationManager locationManager) {
    // Rejects a null module result with NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideObserveCurrentLocation(context, locationManager));
  }
}
