/*
 * Supplies a Set of strings that DeviceContextModule.INSTANCE.provideCredentialHosts produces from
 * a Context. The factory holds the Context provider from create() and resolves it on every get();
 * the returned set is passed through as it is, after only a null check.
 */
package com.velteza.alvevik.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Set;

public final class DeviceContextModule_ProvideCredentialHostsFactory implements Factory<Set<String>> {
  private final Provider<Context> contextProvider;

  private DeviceContextModule_ProvideCredentialHostsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Set<String> get() {
    return provideCredentialHosts(contextProvider.get());
  }

  public static DeviceContextModule_ProvideCredentialHostsFactory create(
      Provider<Context> contextProvider) {
    return new DeviceContextModule_ProvideCredentialHostsFactory(contextProvider);
  }

  public static Set<String> provideCredentialHosts(Context context) {
    // An empty set passes the check; only null fails, with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DeviceContextModule.INSTANCE.provideCredentialHosts(context));
  }
}
