/*
 * Hands out the I/O CoroutineDispatcher from RouteMembersDispatcherModule. The factory holds no
 * state, so create() returns one shared instance.
 */
package com.velteza.alvevik.feature.routemembers.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RouteMembersDispatcherModule_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher();
  }

  public static RouteMembersDispatcherModule_ProvideIoDispatcherFactory create() {
    // The nested holder class is initialised on first use, so the shared factory is built lazily
    // and exactly once under the JVM's class-initialisation rules.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(RouteMembersDispatcherModule.INSTANCE.provideIoDispatcher());
  }

  private static final class InstanceHolder {
    static final RouteMembersDispatcherModule_ProvideIoDispatcherFactory INSTANCE = new RouteMembersDispatcherModule_ProvideIoDispatcherFactory();
  }
}
