package com.velteza.alvevik.feature.auth.impl.data.sso;

import android.content.Context;

import gi.b_2;
import gi.f_2;

public final class SsoPendingAuthRepositoryImpl_Factory implements b_2<SsoPendingAuthRepositoryImpl> {
  private final f_2<Context> contextProvider;

  private SsoPendingAuthRepositoryImpl_Factory(f_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SsoPendingAuthRepositoryImpl get() {
    // Each get() asks the provider for a Context and builds a new repository around it. Which
    // Context arrives is up to the provider.
    return newInstance(contextProvider.get());
  }

  public static SsoPendingAuthRepositoryImpl_Factory create(
      f_2<Context> contextProvider) {
    return new SsoPendingAuthRepositoryImpl_Factory(contextProvider);
  }

  public static SsoPendingAuthRepositoryImpl newInstance(Context context) {
    return new SsoPendingAuthRepositoryImpl(context);
  }
}
