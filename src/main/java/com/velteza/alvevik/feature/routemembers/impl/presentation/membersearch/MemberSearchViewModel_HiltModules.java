package com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch;

import androidx.lifecycle.ViewModel;

public final class MemberSearchViewModel_HiltModules {
  private MemberSearchViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true. No input can change the value.
     */
    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract with no body. Only its signature relates MemberSearchViewModel to ViewModel.
     */
    public abstract ViewModel binds(MemberSearchViewModel vm);
  }
}
