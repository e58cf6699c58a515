package com.velteza.alvevik.feature.settings.domain.repository;

import android.content.Context;

import gi.b_2;
import gi.f_2;

/**
 * Each get() creates a new PackageManagerNavigationAppCatalog. The Context is pulled from its
 * provider on every call, not captured when the factory is built.
 */
public final class PackageManagerNavigationAppCatalog_Factory implements b_2<PackageManagerNavigationAppCatalog> {
  private final f_2<Context> contextProvider;

  private PackageManagerNavigationAppCatalog_Factory(f_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManagerNavigationAppCatalog get() {
    return newInstance(contextProvider.get());
  }

  public static PackageManagerNavigationAppCatalog_Factory create(
      f_2<Context> contextProvider) {
    return new PackageManagerNavigationAppCatalog_Factory(contextProvider);
  }

  public static PackageManagerNavigationAppCatalog newInstance(Context context) {
    return new PackageManagerNavigationAppCatalog(context);
  }
}
