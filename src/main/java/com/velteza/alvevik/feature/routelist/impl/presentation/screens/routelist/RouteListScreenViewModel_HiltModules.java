package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist;

/**
 * Only holds the two nested modules. The private constructor keeps it from being instantiated.
 */
public final class RouteListScreenViewModel_HiltModules {
  private RouteListScreenViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(RouteListScreenViewModel.Factory factory);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true. The value carries no data of its own.
     */
    public static boolean provide() {
      return true;
    }
  }
}
