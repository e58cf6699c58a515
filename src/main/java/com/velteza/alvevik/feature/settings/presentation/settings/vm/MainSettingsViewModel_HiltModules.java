package com.velteza.alvevik.feature.settings.presentation.settings.vm;

import androidx.lifecycle.ViewModel;

public final class MainSettingsViewModel_HiltModules {
  private MainSettingsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Declares MainSettingsViewModel as a ViewModel. It is abstract, so there is no body to run
     * here.
     */
    public abstract ViewModel binds(MainSettingsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
