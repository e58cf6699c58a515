package com.velteza.alvevik.feature.routelist.impl.presentation.screens.search;

import androidx.lifecycle.ViewModel;

/**
 * Holder for the two nested module types; the private constructor keeps it from being
 * instantiated.
 */
public final class RouteSearchScreenViewModel_HiltModules {
  private RouteSearchScreenViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes RouteSearchScreenViewModel under the ViewModel type.
     */
    public abstract ViewModel binds(RouteSearchScreenViewModel vm);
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
