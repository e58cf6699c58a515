/*
 * Supplies SamlSsoConfig from AuthSsoModule.provideSamlSsoConfig, which takes no inputs, so
 * create() always returns one shared factory that has no fields.
 */
package com.velteza.alvevik.feature.auth.impl.di;

import com.velteza.alvevik.feature.auth.impl.domain.sso.SamlSsoConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthSsoModule_ProvideSamlSsoConfigFactory implements Factory<SamlSsoConfig> {
  @Override
  public SamlSsoConfig get() {
    return provideSamlSsoConfig();
  }

  public static AuthSsoModule_ProvideSamlSsoConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SamlSsoConfig provideSamlSsoConfig() {
    return Preconditions.checkNotNullFromProvides(AuthSsoModule.INSTANCE.provideSamlSsoConfig());
  }

  /**
   * The JVM builds INSTANCE lazily and only once, on the first create() call, without explicit
   * locking.
   */
  private static final class InstanceHolder {
    static final AuthSsoModule_ProvideSamlSsoConfigFactory INSTANCE = new AuthSsoModule_ProvideSamlSsoConfigFactory();
  }
}
