/*
 * Supplies CoilProfilePhotoCache objects to the Dagger graph: get() reads the Context Provider at
 * call time and hands the Context to newInstance, so each call builds a new cache.
 */
package com.velteza.alvevik.feature.settings.data.local;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CoilProfilePhotoCache_Factory implements Factory<CoilProfilePhotoCache> {
  private final Provider<Context> contextProvider;

  private CoilProfilePhotoCache_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CoilProfilePhotoCache get() {
    return newInstance(contextProvider.get());
  }

  public static CoilProfilePhotoCache_Factory create(Provider<Context> contextProvider) {
    return new CoilProfilePhotoCache_Factory(contextProvider);
  }

  /**
   * Lets callers that already hold a Context build the cache without going through a Provider.
   */
  public static CoilProfilePhotoCache newInstance(Context context) {
    return new CoilProfilePhotoCache(context);
  }
}
