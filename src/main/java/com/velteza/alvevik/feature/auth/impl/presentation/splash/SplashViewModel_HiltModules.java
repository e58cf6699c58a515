package com.velteza.alvevik.feature.auth.impl.presentation.splash;

import androidx.lifecycle.ViewModel;

public final class SplashViewModel_HiltModules {
  private SplashViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds SplashViewModel into the ViewModel multibinding so Hilt's view model factory can
     * create it.
     */
    public abstract ViewModel binds(SplashViewModel viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value only marks the key as present.
     */
    public static boolean provide() {
      return true;
    }
  }
}
