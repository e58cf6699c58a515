package com.velteza.alvevik.feature.routesettings.presentation.viewmodel;

public final class RouteSettingsViewModel_HiltModules {
  private RouteSettingsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the RouteSettingsViewModelFactory, not the view model, and is typed only as Object.
     */
    public abstract Object bind(RouteSettingsViewModelFactory keyInputBuilderFactory);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Constant true. No input changes the result.
     */
    public static boolean provide() {
      return true;
    }
  }
}
