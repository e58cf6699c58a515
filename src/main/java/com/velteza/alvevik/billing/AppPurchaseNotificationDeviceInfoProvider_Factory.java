/*
 * Dagger factory whose get() builds a new AppPurchaseNotificationDeviceInfoProvider on every call
 * through newInstance. The factory holds no state, so create() always returns one shared instance.
 */
package com.velteza.alvevik.billing;

import dagger.internal.Factory;

public final class AppPurchaseNotificationDeviceInfoProvider_Factory implements Factory<AppPurchaseNotificationDeviceInfoProvider> {
  @Override
  public AppPurchaseNotificationDeviceInfoProvider get() {
    return newInstance();
  }

  public static AppPurchaseNotificationDeviceInfoProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppPurchaseNotificationDeviceInfoProvider newInstance() {
    return new AppPurchaseNotificationDeviceInfoProvider();
  }

  /**
   * The holder class delays building the shared factory until create() first reads INSTANCE,
   * because JVM class initialization runs only once.
   */
  private static final class InstanceHolder {
    static final AppPurchaseNotificationDeviceInfoProvider_Factory INSTANCE = new AppPurchaseNotificationDeviceInfoProvider_Factory();
  }
}
