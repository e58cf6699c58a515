/*
 * Supplies the application CoroutineScope from ApplicationModule.INSTANCE; get() delegates to the
 * static provideApplicationScope, which calls the module again each time and throws
 * NullPointerException if the module returns null.
 */
package com.velteza.alvevik.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;
public final class ApplicationModule_ProvideApplicationScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideApplicationScope();
  }

  public static ApplicationModule_ProvideApplicationScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideApplicationScope() {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideApplicationScope());
  }

  /**
   * Lazy holder: the JVM initializes INSTANCE once, when create() first touches it.
   */
  private static final class InstanceHolder {
    static final ApplicationModule_ProvideApplicationScopeFactory INSTANCE = new ApplicationModule_ProvideApplicationScopeFactory();
  }
}
