package com.velteza.alvevik.feature.route.impl.presentation.screens.routedetail;

/**
 * Only holds the two nested modules. The private constructor keeps it from being instantiated.
 */
public final class RouteDetailViewModel_HiltModules {
  private RouteDetailViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(RouteDetailViewModel.Factory factory);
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
