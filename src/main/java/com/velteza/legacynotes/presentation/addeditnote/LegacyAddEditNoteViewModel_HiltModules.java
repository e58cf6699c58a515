package com.velteza.legacynotes.presentation.addeditnote;

/**
 * Holds only nested modules; the private constructor prevents instances.
 */
public final class LegacyAddEditNoteViewModel_HiltModules {
  private LegacyAddEditNoteViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(LegacyAddEditNoteViewModel.Factory factory);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
