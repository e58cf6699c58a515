package com.velteza.deliverytask.presentation.cash.vm;

/**
 * The private constructor keeps this holder class from being instantiated.
 */
public final class CashViewModel_HiltModules {
  private CashViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(CashViewModel.Factory factory);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true.
     */
    public static boolean provide() {
      return true;
    }
  }
}
