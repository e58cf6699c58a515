package com.velteza.deliverytask.presentation.customerref.vm;

public final class CustomerRefViewModel_HiltModules {
  /**
   * Private constructor, so this class only groups the nested modules and is never instantiated.
   */
  private CustomerRefViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(CustomerRefViewModel.Factory viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
