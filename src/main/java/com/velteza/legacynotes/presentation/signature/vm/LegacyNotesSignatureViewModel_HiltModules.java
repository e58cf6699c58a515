package com.velteza.legacynotes.presentation.signature.vm;

public final class LegacyNotesSignatureViewModel_HiltModules {
  private LegacyNotesSignatureViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Takes the Factory rather than the view model, because each view model needs caller-supplied
     * orderId and notesGuid.
     */
    public abstract Object bind(LegacyNotesSignatureViewModel.Factory factory);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
