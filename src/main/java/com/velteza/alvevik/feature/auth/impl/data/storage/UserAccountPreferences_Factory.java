/*
 * Builds UserAccountPreferences objects for Dagger from a Context provider and a
 * SensitivePreferenceCodec provider. create stores both, get resolves them on each call, and
 * newInstance passes them to the constructor. Several storage factories in this package take a
 * provider of this type.
 */
package com.velteza.alvevik.feature.auth.impl.data.storage;

import android.content.Context;

import com.velteza.alvevik.core.network.auth.storage.SensitivePreferenceCodec;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserAccountPreferences_Factory implements Factory<UserAccountPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<SensitivePreferenceCodec> codecProvider;

  private UserAccountPreferences_Factory(Provider<Context> contextProvider,
      Provider<SensitivePreferenceCodec> codecProvider) {
    this.contextProvider = contextProvider;
    this.codecProvider = codecProvider;
  }

  @Override
  public UserAccountPreferences get() {
    // Each call constructs a separate preferences object, with the Context resolved before the
    // codec.
    return newInstance(contextProvider.get(), codecProvider.get());
  }

  public static UserAccountPreferences_Factory create(Provider<Context> contextProvider,
      Provider<SensitivePreferenceCodec> codecProvider) {
    return new UserAccountPreferences_Factory(contextProvider, codecProvider);
  }

  public static UserAccountPreferences newInstance(Context context, SensitivePreferenceCodec codec) {
    return new UserAccountPreferences(context, codec);
  }
}
