/*
 * Supplies the RouteListSelectedDate binding with no inputs by calling RouteModule's single
 * INSTANCE. The holder class builds the factory once, on the first create() call. get() and the
 * static method both reject a null module result with NullPointerException.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.routelist.api.RouteListSelectedDate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouteModule_ProvideRouteListSelectedDateFactory implements Factory<RouteListSelectedDate> {
  @Override
  public RouteListSelectedDate get() {
    return provideRouteListSelectedDate();
  }

  public static RouteModule_ProvideRouteListSelectedDateFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RouteListSelectedDate provideRouteListSelectedDate() {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideRouteListSelectedDate());
  }

  private static final class InstanceHolder {
    static final RouteModule_ProvideRouteListSelectedDateFactory INSTANCE = new RouteModule_ProvideRouteListSelectedDateFactory();
  }
}
