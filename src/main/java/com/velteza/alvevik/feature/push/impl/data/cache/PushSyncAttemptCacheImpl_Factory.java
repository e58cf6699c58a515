/*
 * Supplies PushSyncAttemptCacheImpl to Dagger through one shared factory; get and newInstance both
 * call the no-argument constructor, so each call yields a new cache.
 */
package com.velteza.alvevik.feature.push.impl.data.cache;

import dagger.internal.Factory;

public final class PushSyncAttemptCacheImpl_Factory implements Factory<PushSyncAttemptCacheImpl> {
  @Override
  public PushSyncAttemptCacheImpl get() {
    return newInstance();
  }

  public static PushSyncAttemptCacheImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PushSyncAttemptCacheImpl newInstance() {
    return new PushSyncAttemptCacheImpl();
  }

  /**
   * The holder defers creating the shared factory until create first reads INSTANCE, which relies
   * on class initialization.
   */
  private static final class InstanceHolder {
    static final PushSyncAttemptCacheImpl_Factory INSTANCE = new PushSyncAttemptCacheImpl_Factory();
  }
}
