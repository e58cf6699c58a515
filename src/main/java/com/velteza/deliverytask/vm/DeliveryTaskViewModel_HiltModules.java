package com.velteza.deliverytask.vm;

/**
 * Private constructors keep these holders from being instantiated. KeyModule.provide always
 * answers true.
 */
public final class DeliveryTaskViewModel_HiltModules {
  private DeliveryTaskViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(DeliveryTaskViewModel.Factory factory);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
