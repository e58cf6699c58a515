/*
 * Exposes the Executor made by PushPlatformModule to Dagger; get calls the module's
 * providePushBackgroundExecutor, which takes no dependencies, and rejects a null result.
 */
package com.velteza.alvevik.feature.push.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class PushPlatformModule_ProvidePushBackgroundExecutorFactory implements Factory<Executor> {
  private final PushPlatformModule module;

  @Override
  public Executor get() {
    // Each call asks the module again; whether the same executor comes back depends on the module
    // method.
    return providePushBackgroundExecutor(module);
  }

  private PushPlatformModule_ProvidePushBackgroundExecutorFactory(PushPlatformModule module) {
    this.module = module;
  }

  public static PushPlatformModule_ProvidePushBackgroundExecutorFactory create(
      PushPlatformModule module) {
    return new PushPlatformModule_ProvidePushBackgroundExecutorFactory(module);
  }

  public static Executor providePushBackgroundExecutor(PushPlatformModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePushBackgroundExecutor());
  }
}
