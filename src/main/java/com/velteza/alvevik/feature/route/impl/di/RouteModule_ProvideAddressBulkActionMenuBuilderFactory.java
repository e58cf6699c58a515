package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.route.api.address.GetAvailableAddressBulkActions;

import gi.b_2;
import gi.e_2;

/**
 * Has no dependencies, so one shared factory instance serves every caller.
 */
public final class RouteModule_ProvideAddressBulkActionMenuBuilderFactory implements b_2<GetAvailableAddressBulkActions> {
  @Override
  public GetAvailableAddressBulkActions get() {
    return provideAddressBulkActionMenuBuilder();
  }

  public static RouteModule_ProvideAddressBulkActionMenuBuilderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetAvailableAddressBulkActions provideAddressBulkActionMenuBuilder() {
    return e_2.e(RouteModule.INSTANCE.provideAddressBulkActionMenuBuilder());
  }

  /**
   * Holder class delays creating INSTANCE until create() is first called, and the JVM initializes
   * it exactly once.
   */
  private static final class InstanceHolder {
    static final RouteModule_ProvideAddressBulkActionMenuBuilderFactory INSTANCE = new RouteModule_ProvideAddressBulkActionMenuBuilderFactory();
  }
}
