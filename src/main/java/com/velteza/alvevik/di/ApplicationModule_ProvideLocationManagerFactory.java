/*
 * Provides VLLocationManager by passing a Context to
 * ApplicationModule.INSTANCE.provideLocationManager. Each get() reads the Context provider and
 * calls the module method again; this class caches no instance.
 */
package com.velteza.alvevik.di;

import android.content.Context;

import com.velteza.alvevik.utils.location.VLLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
public final class ApplicationModule_ProvideLocationManagerFactory implements Factory<VLLocationManager> {
  /**
   * Read only in get(), so building the factory does not resolve the Context.
   */
  private final Provider<Context> contextProvider;

  @Override
  public VLLocationManager get() {
    return provideLocationManager(contextProvider.get());
  }

  private ApplicationModule_ProvideLocationManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ApplicationModule_ProvideLocationManagerFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideLocationManagerFactory(contextProvider);
  }

  public static VLLocationManager provideLocationManager(Context context) {
    // A null result from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideLocationManager(context));
  }
}
