/*
 * Hands out the SettingsFeatureModuleProvider from SettingsFeatureModule; the factory needs no
 * inputs, so a single shared factory instance serves every create() call.
 */
package com.velteza.alvevik.feature.settings.di;

import com.velteza.alvevik.feature.settings.SettingsFeatureModuleProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFeatureModule_ProvideSettingsFeatureModuleProviderFactory implements Factory<SettingsFeatureModuleProvider> {
  @Override
  public SettingsFeatureModuleProvider get() {
    return provideSettingsFeatureModuleProvider();
  }

  public static SettingsFeatureModule_ProvideSettingsFeatureModuleProviderFactory create() {
    // The JVM initializes InstanceHolder on first use, so the shared instance is built lazily and
    // without any locking here.
    return InstanceHolder.INSTANCE;
  }

  public static SettingsFeatureModuleProvider provideSettingsFeatureModuleProvider() {
    // checkNotNullFromProvides throws if the module returns null instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(SettingsFeatureModule.INSTANCE.provideSettingsFeatureModuleProvider());
  }

  private static final class InstanceHolder {
    static final SettingsFeatureModule_ProvideSettingsFeatureModuleProviderFactory INSTANCE = new SettingsFeatureModule_ProvideSettingsFeatureModuleProviderFactory();
  }
}
