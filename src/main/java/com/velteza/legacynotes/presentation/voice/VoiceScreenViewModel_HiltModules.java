package com.velteza.legacynotes.presentation.voice;

import androidx.lifecycle.ViewModel;

public final class VoiceScreenViewModel_HiltModules {
  private VoiceScreenViewModel_HiltModules() {
  }

  /**
   * Binds VoiceScreenViewModel as a ViewModel.
   */
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(VoiceScreenViewModel vm);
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
