package com.velteza.alvevik.feature.route.impl.presentation.screens.destination;

public final class RouteDestinationScreenViewModel_HiltModules {
  private RouteDestinationScreenViewModel_HiltModules() {
  }

  /**
   * Abstract with a private constructor. bind is declared only and is never called from here.
   */
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(RouteDestinationScreenViewModel.Factory factory);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true. Only the binding's presence matters.
     */
    public static boolean provide() {
      return true;
    }
  }
}
