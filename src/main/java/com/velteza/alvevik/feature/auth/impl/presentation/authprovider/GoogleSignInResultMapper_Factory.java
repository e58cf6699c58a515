/*
 * Supplies GoogleSignInResultMapper objects; the mapper takes no dependencies, so create returns
 * one lazily built shared factory, while each get still constructs a new mapper.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.authprovider;

import dagger.internal.Factory;

public final class GoogleSignInResultMapper_Factory implements Factory<GoogleSignInResultMapper> {
  @Override
  public GoogleSignInResultMapper get() {
    return newInstance();
  }

  public static GoogleSignInResultMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GoogleSignInResultMapper newInstance() {
    return new GoogleSignInResultMapper();
  }

  private static final class InstanceHolder {
    static final GoogleSignInResultMapper_Factory INSTANCE = new GoogleSignInResultMapper_Factory();
  }
}
