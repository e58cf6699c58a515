package com.velteza.legacynotes.presentation.video;

import androidx.lifecycle.ViewModel;

public final class VideoScreenViewModel_HiltModules {
  private VideoScreenViewModel_HiltModules() {
  }

  /**
   * Binds VideoScreenViewModel as a ViewModel.
   */
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(VideoScreenViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, whatever the caller.
     */
    public static boolean provide() {
      return true;
    }
  }
}
