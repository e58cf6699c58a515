package com.velteza.alvevik.feature.route.impl.presentation.screens.route;

import androidx.lifecycle.ViewModel;

public final class RouteScreenViewModel_HiltModules {
  private RouteScreenViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model itself as ViewModel, since it needs no call-time argument. The
     * destination details module binds a factory instead.
     */
    public abstract ViewModel binds(RouteScreenViewModel vm);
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
