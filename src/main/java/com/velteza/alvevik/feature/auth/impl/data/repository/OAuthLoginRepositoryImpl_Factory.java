/*
 * Creates OAuthLoginRepositoryImpl for Dagger. The OAuthLoginClient is passed as a dagger.Lazy
 * handle, while the device-info and device-type providers are resolved at once. Each get() builds
 * a new repository, and the client itself is not fetched until that repository first calls get()
 * on its Lazy.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.velteza.alvevik.core.network.auth.login.OAuthLoginClient;
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceInfoProvider;
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceTypeProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OAuthLoginRepositoryImpl_Factory implements Factory<OAuthLoginRepositoryImpl> {
  private final Provider<OAuthLoginClient> oauthLoginClientProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<DeviceTypeProvider> deviceTypeProvider;

  private OAuthLoginRepositoryImpl_Factory(Provider<OAuthLoginClient> oauthLoginClientProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<DeviceTypeProvider> deviceTypeProvider) {
    this.oauthLoginClientProvider = oauthLoginClientProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.deviceTypeProvider = deviceTypeProvider;
  }

  @Override
  public OAuthLoginRepositoryImpl get() {
    // DoubleCheck.lazy wraps the provider so that the first Lazy.get() fetches the client and
    // later calls return that same cached object. A fresh wrapper is made on each get(), so two
    // repositories each trigger their own first lookup.
    return newInstance(DoubleCheck.lazy(oauthLoginClientProvider), deviceInfoProvider.get(), deviceTypeProvider.get());
  }

  public static OAuthLoginRepositoryImpl_Factory create(
      Provider<OAuthLoginClient> oauthLoginClientProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<DeviceTypeProvider> deviceTypeProvider) {
    return new OAuthLoginRepositoryImpl_Factory(oauthLoginClientProvider, deviceInfoProvider, deviceTypeProvider);
  }

  public static OAuthLoginRepositoryImpl newInstance(
      Lazy<OAuthLoginClient> oauthLoginClient, DeviceInfoProvider deviceInfoProvider,
      DeviceTypeProvider deviceTypeProvider) {
    return new OAuthLoginRepositoryImpl(oauthLoginClient, deviceInfoProvider, deviceTypeProvider);
  }
}
