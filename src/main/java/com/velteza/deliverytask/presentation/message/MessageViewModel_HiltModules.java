package com.velteza.deliverytask.presentation.message;

public final class MessageViewModel_HiltModules {
  /**
   * Private constructor, so this class only groups the nested binding and key modules.
   */
  private MessageViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(MessageViewModel.Factory viewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
