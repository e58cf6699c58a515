/*
 * Supplies AddCrewResumeSignal objects, which need no dependencies. create returns one shared
 * factory held lazily by InstanceHolder, while each get or newInstance call builds a new signal.
 */
package com.velteza.alvevik.feature.route.impl.route;

import dagger.internal.Factory;

public final class AddCrewResumeSignal_Factory implements Factory<AddCrewResumeSignal> {
  @Override
  public AddCrewResumeSignal get() {
    return newInstance();
  }

  public static AddCrewResumeSignal_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddCrewResumeSignal newInstance() {
    return new AddCrewResumeSignal();
  }

  private static final class InstanceHolder {
    static final AddCrewResumeSignal_Factory INSTANCE = new AddCrewResumeSignal_Factory();
  }
}
