package com.velteza.alvevik.core.ui.di;

import com.velteza.alvevik.core.ui.UiEffectHandler;

import gi.b_2;
import gi.e_2;

public final class CoreUiModuleActivityRetained_ProvideUiEffectHandlerFactory implements b_2<UiEffectHandler> {
  @Override
  public UiEffectHandler get() {
    return provideUiEffectHandler();
  }

  public static CoreUiModuleActivityRetained_ProvideUiEffectHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module's single INSTANCE and passes the result through e_2.e before returning
   * it.
   */
  public static UiEffectHandler provideUiEffectHandler() {
    return e_2.e(CoreUiModuleActivityRetained.INSTANCE.provideUiEffectHandler());
  }

  /**
   * The holder creates the shared factory once, when create() is first called.
   */
  private static final class InstanceHolder {
    static final CoreUiModuleActivityRetained_ProvideUiEffectHandlerFactory INSTANCE = new CoreUiModuleActivityRetained_ProvideUiEffectHandlerFactory();
  }
}
