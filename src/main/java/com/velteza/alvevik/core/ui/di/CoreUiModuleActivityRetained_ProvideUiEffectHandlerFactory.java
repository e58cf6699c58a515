/*
 * Dagger Factory that supplies the UiEffectHandler binding by calling the provide method on the
 * CoreUiModuleActivityRetained object each time get runs, instead of caching a result. A null from
 * the module makes checkNotNullFromProvides throw, so callers never receive null.
 */
package com.velteza.alvevik.core.ui.di;

import com.velteza.alvevik.core.ui.UiEffectHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreUiModuleActivityRetained_ProvideUiEffectHandlerFactory implements Factory<UiEffectHandler> {
  @Override
  public UiEffectHandler get() {
    return provideUiEffectHandler();
  }

  public static CoreUiModuleActivityRetained_ProvideUiEffectHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module's single INSTANCE and passes the result through Preconditions.checkNotNullFromProvides before returning
   * it.
   */
  public static UiEffectHandler provideUiEffectHandler() {
    return Preconditions.checkNotNullFromProvides(CoreUiModuleActivityRetained.INSTANCE.provideUiEffectHandler());
  }

  /**
   * The JVM creates this single factory once, when create first touches this holder class.
   */
  private static final class InstanceHolder {
    static final CoreUiModuleActivityRetained_ProvideUiEffectHandlerFactory INSTANCE = new CoreUiModuleActivityRetained_ProvideUiEffectHandlerFactory();
  }
}
