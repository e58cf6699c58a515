package com.velteza.alvevik.feature.route.impl.presentation.screens.destinationdetails;

public final class RouteDestinationDetailsViewModel_HiltModules {
  private RouteDestinationDetailsViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the factory rather than the view model, since the view model cannot be built without
     * its nav key.
     */
    public abstract Object bind(RouteDestinationDetailsViewModel.Factory factory);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true. Only the presence of this entry matters, not its value.
     */
    public static boolean provide() {
      return true;
    }
  }
}
