package com.velteza.alvevik.feature.auth.impl.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class AuthViewModel_HiltModules {
  private AuthViewModel_HiltModules() {
  }

  /**
   * Declares, without a body, that AuthViewModel is offered as a ViewModel. The abstract method
   * only carries the binding.
   */
  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AuthViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true. Only the presence of this value matters.
     */
    public static boolean provide() {
      return true;
    }
  }
}
