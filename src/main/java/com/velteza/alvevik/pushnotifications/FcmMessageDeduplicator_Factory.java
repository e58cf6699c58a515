/*
 * Dagger factory for FcmMessageDeduplicator. create returns one shared factory from a lazily
 * loaded holder class, while each get or newInstance builds a new deduplicator.
 */
package com.velteza.alvevik.pushnotifications;

import dagger.internal.Factory;

public final class FcmMessageDeduplicator_Factory implements Factory<FcmMessageDeduplicator> {
  @Override
  public FcmMessageDeduplicator get() {
    return newInstance();
  }

  public static FcmMessageDeduplicator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FcmMessageDeduplicator newInstance() {
    return new FcmMessageDeduplicator();
  }

  private static final class InstanceHolder {
    static final FcmMessageDeduplicator_Factory INSTANCE = new FcmMessageDeduplicator_Factory();
  }
}
