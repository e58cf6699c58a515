package com.velteza.legacynotes.presentation.photo;

import androidx.lifecycle.ViewModel;

public final class PhotoScreenViewModel_HiltModules {
  private PhotoScreenViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Only the signature matters here: it exposes PhotoScreenViewModel as a ViewModel.
     */
    public abstract ViewModel binds(PhotoScreenViewModel vm);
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
