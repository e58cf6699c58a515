/*
 * Supplies a GetAvailableAddressBulkActions from RouteModule with no inputs at all, so one shared
 * factory instance can serve every caller.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.route.api.address.GetAvailableAddressBulkActions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouteModule_ProvideAddressBulkActionMenuBuilderFactory implements Factory<GetAvailableAddressBulkActions> {
  @Override
  public GetAvailableAddressBulkActions get() {
    return provideAddressBulkActionMenuBuilder();
  }

  /**
   * Returns the holder's single instance instead of allocating a new one; get still calls the
   * module method afresh each time.
   */
  public static RouteModule_ProvideAddressBulkActionMenuBuilderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetAvailableAddressBulkActions provideAddressBulkActionMenuBuilder() {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideAddressBulkActionMenuBuilder());
  }

  /**
   * The JVM initializes this nested class only when INSTANCE is first read, which makes creating
   * the shared factory lazy and thread-safe without explicit locking.
   */
  private static final class InstanceHolder {
    static final RouteModule_ProvideAddressBulkActionMenuBuilderFactory INSTANCE = new RouteModule_ProvideAddressBulkActionMenuBuilderFactory();
  }
}
