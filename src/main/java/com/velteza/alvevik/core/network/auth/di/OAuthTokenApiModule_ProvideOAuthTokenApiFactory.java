/*
 * Supplies the OAuthTokenApi from the module's singleton object, and the factory takes no inputs,
 * so one shared factory instance serves every caller.
 */
package com.velteza.alvevik.core.network.auth.di;

import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OAuthTokenApiModule_ProvideOAuthTokenApiFactory implements Factory<OAuthTokenApi> {
  @Override
  public OAuthTokenApi get() {
    return provideOAuthTokenApi();
  }

  public static OAuthTokenApiModule_ProvideOAuthTokenApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OAuthTokenApi provideOAuthTokenApi() {
    return Preconditions.checkNotNullFromProvides(OAuthTokenApiModule.INSTANCE.provideOAuthTokenApi());
  }

  /**
   * The holder class is initialized on the first create() call, so the single factory is built
   * lazily, and JVM class initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final OAuthTokenApiModule_ProvideOAuthTokenApiFactory INSTANCE = new OAuthTokenApiModule_ProvideOAuthTokenApiFactory();
  }
}
