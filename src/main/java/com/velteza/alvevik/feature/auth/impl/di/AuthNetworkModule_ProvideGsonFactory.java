/*
 * Supplies Gson from AuthNetworkModule.provideGson, which takes no inputs, so one shared factory
 * instance serves every request.
 */
package com.velteza.alvevik.feature.auth.impl.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthNetworkModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static AuthNetworkModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideGson());
  }

  /**
   * The holder class defers creating that instance until create() first touches it, relying on the
   * JVM's lazy class initialization.
   */
  private static final class InstanceHolder {
    static final AuthNetworkModule_ProvideGsonFactory INSTANCE = new AuthNetworkModule_ProvideGsonFactory();
  }
}
