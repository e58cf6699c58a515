/*
 * Supplies MapNotesToDeliveryActionsUseCase objects to Dagger; the use case has no dependencies,
 * so create always returns one shared factory, and each get call still constructs a separate use
 * case.
 */
package com.velteza.deliverytask.data.usecase.workflow;

import dagger.internal.Factory;

public final class MapNotesToDeliveryActionsUseCase_Factory implements Factory<MapNotesToDeliveryActionsUseCase> {
  @Override
  public MapNotesToDeliveryActionsUseCase get() {
    return newInstance();
  }

  public static MapNotesToDeliveryActionsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapNotesToDeliveryActionsUseCase newInstance() {
    return new MapNotesToDeliveryActionsUseCase();
  }

  /**
   * The nested class delays building INSTANCE until create first reads it, and JVM class loading
   * guarantees only one is ever made.
   */
  private static final class InstanceHolder {
    static final MapNotesToDeliveryActionsUseCase_Factory INSTANCE = new MapNotesToDeliveryActionsUseCase_Factory();
  }
}
