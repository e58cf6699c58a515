/*
 * Exposes the SharedPreferences built by PushPlatformModule to Dagger; get resolves a Context and
 * passes it to the module's providePushPreferences, and the result is null-checked before being
 * returned.
 */
package com.velteza.alvevik.feature.push.impl.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PushPlatformModule_ProvidePushPreferencesFactory implements Factory<SharedPreferences> {
  private final PushPlatformModule module;

  private final Provider<Context> contextProvider;

  @Override
  public SharedPreferences get() {
    // The Context is resolved on each call, so the module method runs once per request for
    // preferences.
    return providePushPreferences(module, contextProvider.get());
  }

  private PushPlatformModule_ProvidePushPreferencesFactory(PushPlatformModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static PushPlatformModule_ProvidePushPreferencesFactory create(PushPlatformModule module,
      Provider<Context> contextProvider) {
    return new PushPlatformModule_ProvidePushPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences providePushPreferences(PushPlatformModule instance,
      Context context) {
    // A null from the module method fails here with a NullPointerException instead of reaching
    // whoever injects the preferences.
    return Preconditions.checkNotNullFromProvides(instance.providePushPreferences(context));
  }
}
