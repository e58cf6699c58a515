/*
 * Creates PackageManagerNavigationAppCatalog objects for Dagger from a Context provider. get()
 * resolves the Context when it is called and hands it to newInstance. Nothing is cached here, so
 * each get() builds a new catalog.
 */
package com.velteza.alvevik.feature.settings.domain.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PackageManagerNavigationAppCatalog_Factory implements Factory<PackageManagerNavigationAppCatalog> {
  private final Provider<Context> contextProvider;

  private PackageManagerNavigationAppCatalog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManagerNavigationAppCatalog get() {
    return newInstance(contextProvider.get());
  }

  public static PackageManagerNavigationAppCatalog_Factory create(
      Provider<Context> contextProvider) {
    return new PackageManagerNavigationAppCatalog_Factory(contextProvider);
  }

  public static PackageManagerNavigationAppCatalog newInstance(Context context) {
    return new PackageManagerNavigationAppCatalog(context);
  }
}
