/*
 * Creates SsoBrowserLauncherImpl from a Context and an AuthActivityProvider. create stores both
 * providers, and each get resolves the Context first and then the activity provider before passing
 * both through newInstance to the constructor.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.authprovider;

import android.content.Context;

import com.velteza.alvevik.feature.auth.impl.navigation.AuthActivityProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SsoBrowserLauncherImpl_Factory implements Factory<SsoBrowserLauncherImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthActivityProvider> activityProvider;

  private SsoBrowserLauncherImpl_Factory(Provider<Context> contextProvider,
      Provider<AuthActivityProvider> activityProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public SsoBrowserLauncherImpl get() {
    // Both providers are asked on every call and nothing is kept between calls, so each get
    // returns a new launcher.
    return newInstance(contextProvider.get(), activityProvider.get());
  }

  public static SsoBrowserLauncherImpl_Factory create(Provider<Context> contextProvider,
      Provider<AuthActivityProvider> activityProvider) {
    return new SsoBrowserLauncherImpl_Factory(contextProvider, activityProvider);
  }

  public static SsoBrowserLauncherImpl newInstance(Context context,
      AuthActivityProvider activityProvider) {
    return new SsoBrowserLauncherImpl(context, activityProvider);
  }
}
