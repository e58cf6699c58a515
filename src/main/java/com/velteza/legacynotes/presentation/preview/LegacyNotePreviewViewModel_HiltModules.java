package com.velteza.legacynotes.presentation.preview;

public final class LegacyNotePreviewViewModel_HiltModules {
  private LegacyNotePreviewViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Takes the Factory rather than the view model, because each view model needs a noteId
     * supplied by the caller.
     */
    public abstract Object bind(LegacyNotePreviewViewModel.Factory factory);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
