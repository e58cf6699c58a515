package com.velteza.multipackagedelivery.presentation.screens.signature.vm;

public final class SignatureViewExtensionModel_HiltModules {
  private SignatureViewExtensionModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * bind has no body; its parameter type alone names the Factory being bound.
     */
    public abstract Object bind(SignatureViewExtensionModel.Factory f);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
