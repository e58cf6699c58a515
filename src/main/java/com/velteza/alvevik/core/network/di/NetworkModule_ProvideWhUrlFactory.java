/*
 * Exposes NetworkModule.provideWhUrl as a Factory of String, forwarding each get to the captured
 * module. A null return from the module is rejected by checkNotNullFromProvides with a
 * NullPointerException rather than passed on.
 */
package com.velteza.alvevik.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideWhUrlFactory implements Factory<String> {
  private final NetworkModule module;

  @Override
  public String get() {
    return provideWhUrl(module);
  }

  private NetworkModule_ProvideWhUrlFactory(NetworkModule module) {
    this.module = module;
  }

  public static NetworkModule_ProvideWhUrlFactory create(NetworkModule module) {
    return new NetworkModule_ProvideWhUrlFactory(module);
  }

  public static String provideWhUrl(NetworkModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideWhUrl());
  }
}
