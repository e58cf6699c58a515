/*
 * Supplies the RouteListCache binding from RouteModule's single INSTANCE, with no inputs. create()
 * always returns one lazily built factory, and each get() asks the module again, so any reuse of
 * the cache depends on the module method.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.route.impl.route.RouteListCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouteModule_ProvideRouteListCacheFactory implements Factory<RouteListCache> {
  @Override
  public RouteListCache get() {
    return provideRouteListCache();
  }

  public static RouteModule_ProvideRouteListCacheFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RouteListCache provideRouteListCache() {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideRouteListCache());
  }

  private static final class InstanceHolder {
    static final RouteModule_ProvideRouteListCacheFactory INSTANCE = new RouteModule_ProvideRouteListCacheFactory();
  }
}
