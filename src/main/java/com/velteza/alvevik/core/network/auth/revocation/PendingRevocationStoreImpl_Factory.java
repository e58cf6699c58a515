/*
 * Builds PendingRevocationStoreImpl from an Android Context and a SensitivePreferenceCodec. Each
 * get() resolves both providers and calls newInstance, which callers holding ready values can also
 * use directly.
 */
package com.velteza.alvevik.core.network.auth.revocation;

import android.content.Context;

import com.velteza.alvevik.core.network.auth.storage.SensitivePreferenceCodec;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PendingRevocationStoreImpl_Factory implements Factory<PendingRevocationStoreImpl> {
  /**
   * Which Context arrives depends on the graph's Context binding, and this factory passes it on
   * unchanged.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SensitivePreferenceCodec> codecProvider;

  private PendingRevocationStoreImpl_Factory(Provider<Context> contextProvider,
      Provider<SensitivePreferenceCodec> codecProvider) {
    this.contextProvider = contextProvider;
    this.codecProvider = codecProvider;
  }

  @Override
  public PendingRevocationStoreImpl get() {
    return newInstance(contextProvider.get(), codecProvider.get());
  }

  public static PendingRevocationStoreImpl_Factory create(
      Provider<Context> contextProvider, Provider<SensitivePreferenceCodec> codecProvider) {
    return new PendingRevocationStoreImpl_Factory(contextProvider, codecProvider);
  }

  /**
   * The argument order matches the PendingRevocationStoreImpl constructor: context first, then
   * codec.
   */
  public static PendingRevocationStoreImpl newInstance(Context context,
      SensitivePreferenceCodec codec) {
    return new PendingRevocationStoreImpl(context, codec);
  }
}
