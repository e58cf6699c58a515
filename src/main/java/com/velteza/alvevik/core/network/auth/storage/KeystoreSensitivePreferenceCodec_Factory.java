/*
 * Supplies KeystoreSensitivePreferenceCodec instances, which need no inputs; create always hands
 * out one shared factory, and get builds a new codec on each call.
 */
package com.velteza.alvevik.core.network.auth.storage;

import dagger.internal.Factory;

public final class KeystoreSensitivePreferenceCodec_Factory implements Factory<KeystoreSensitivePreferenceCodec> {
  @Override
  public KeystoreSensitivePreferenceCodec get() {
    return newInstance();
  }

  public static KeystoreSensitivePreferenceCodec_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KeystoreSensitivePreferenceCodec newInstance() {
    return new KeystoreSensitivePreferenceCodec();
  }

  /**
   * The nested holder is loaded only on the first create call, so the shared factory is built
   * once, on demand, by class initialization.
   */
  private static final class InstanceHolder {
    static final KeystoreSensitivePreferenceCodec_Factory INSTANCE = new KeystoreSensitivePreferenceCodec_Factory();
  }
}
