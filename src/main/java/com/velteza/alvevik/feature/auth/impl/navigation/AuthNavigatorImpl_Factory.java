/*
 * Creates AuthNavigatorImpl from an Android Context: create wraps a Context provider, and each get
 * asks that provider for a Context and passes it through newInstance to the constructor. No
 * navigator is cached, so every get returns a new one.
 */
package com.velteza.alvevik.feature.auth.impl.navigation;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthNavigatorImpl_Factory implements Factory<AuthNavigatorImpl> {
  private final Provider<Context> contextProvider;

  private AuthNavigatorImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthNavigatorImpl get() {
    return newInstance(contextProvider.get());
  }

  public static AuthNavigatorImpl_Factory create(Provider<Context> contextProvider) {
    return new AuthNavigatorImpl_Factory(contextProvider);
  }

  public static AuthNavigatorImpl newInstance(Context context) {
    return new AuthNavigatorImpl(context);
  }
}
