package com.velteza.deliverytask.presentation.notelist;

public final class ExamineNotesViewModel_HiltModules {
  /**
   * Private constructor, so this class only groups the nested binding and key modules.
   */
  private ExamineNotesViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(ExamineNotesViewModel.Factory viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
