package com.velteza.deliverytask.presentation.pdf;

public final class PdfScreenViewModel_HiltModules {
  /**
   * Private constructors prevent instantiation; this class and its nested holders only group
   * declarations.
   */
  private PdfScreenViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(PdfScreenViewModel.Factory f);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
