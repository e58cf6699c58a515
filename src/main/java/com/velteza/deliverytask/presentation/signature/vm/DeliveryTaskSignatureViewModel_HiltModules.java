package com.velteza.deliverytask.presentation.signature.vm;

/**
 * Private constructors keep these holders from being instantiated. KeyModule.provide always
 * answers true.
 */
public final class DeliveryTaskSignatureViewModel_HiltModules {
  private DeliveryTaskSignatureViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(DeliveryTaskSignatureViewModel.Factory factory);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
