/*
 * Supplies StaticMapUrlBuilderImpl objects, which need no constructor arguments. create hands out
 * one shared factory held by InstanceHolder, and each get or newInstance call returns a new
 * builder.
 */
package com.velteza.alvevik.feature.routelist.impl.data;

import dagger.internal.Factory;

public final class StaticMapUrlBuilderImpl_Factory implements Factory<StaticMapUrlBuilderImpl> {
  @Override
  public StaticMapUrlBuilderImpl get() {
    return newInstance();
  }

  public static StaticMapUrlBuilderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StaticMapUrlBuilderImpl newInstance() {
    return new StaticMapUrlBuilderImpl();
  }

  private static final class InstanceHolder {
    static final StaticMapUrlBuilderImpl_Factory INSTANCE = new StaticMapUrlBuilderImpl_Factory();
  }
}
