package com.velteza.multipackagedelivery.presentation.screens.products.vm;

public final class UnloadingViewModel_HiltModules {
  private UnloadingViewModel_HiltModules() {
  }

  /**
   * bind has no body; its parameter type alone names the Factory being bound.
   */
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(UnloadingViewModel.Factory f);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
