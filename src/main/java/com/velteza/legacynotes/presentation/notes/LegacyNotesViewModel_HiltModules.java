package com.velteza.legacynotes.presentation.notes;

/**
 * Holds only nested modules; the private constructor prevents instances.
 */
public final class LegacyNotesViewModel_HiltModules {
  private LegacyNotesViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(LegacyNotesViewModel.Factory factory);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
