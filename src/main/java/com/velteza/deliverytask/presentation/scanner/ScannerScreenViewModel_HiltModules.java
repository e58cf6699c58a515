package com.velteza.deliverytask.presentation.scanner;

public final class ScannerScreenViewModel_HiltModules {
  /**
   * Private constructors prevent instantiation; this class and its nested holders only group
   * declarations.
   */
  private ScannerScreenViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(ScannerScreenViewModel.Factory f);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
