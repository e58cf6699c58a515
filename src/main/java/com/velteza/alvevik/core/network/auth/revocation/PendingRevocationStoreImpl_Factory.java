package com.velteza.alvevik.core.network.auth.revocation;

import android.content.Context;

import com.velteza.alvevik.core.network.auth.storage.SensitivePreferenceCodec;

import gi.b_2;
import gi.f_2;

/**
 * Builds the revocation store from a Context and a SensitivePreferenceCodec. Each get() returns a
 * new store object built from what the two providers return at that moment.
 */
public final class PendingRevocationStoreImpl_Factory implements b_2<PendingRevocationStoreImpl> {
  private final f_2<Context> contextProvider;

  private final f_2<SensitivePreferenceCodec> codecProvider;

  private PendingRevocationStoreImpl_Factory(f_2<Context> contextProvider,
      f_2<SensitivePreferenceCodec> codecProvider) {
    this.contextProvider = contextProvider;
    this.codecProvider = codecProvider;
  }

  @Override
  public PendingRevocationStoreImpl get() {
    return newInstance(contextProvider.get(), codecProvider.get());
  }

  public static PendingRevocationStoreImpl_Factory create(
      f_2<Context> contextProvider, f_2<SensitivePreferenceCodec> codecProvider) {
    return new PendingRevocationStoreImpl_Factory(contextProvider, codecProvider);
  }

  public static PendingRevocationStoreImpl newInstance(Context context,
      SensitivePreferenceCodec codec) {
    // Both arguments are passed unchanged, in the constructor's declared order.
    return new PendingRevocationStoreImpl(context, codec);
  }
}
