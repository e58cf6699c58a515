package com.velteza.alvevik.feature.route.impl.presentation.screens.bundleddestinations;

public final class BundledDestinationListScreenViewModel_HiltModules {
  private BundledDestinationListScreenViewModel_HiltModules() {
  }

  /**
   * Abstract with a private constructor, so it is never instantiated and bind has no body.
   */
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(BundledDestinationListScreenViewModel.Factory factory);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true. The value carries nothing beyond its presence.
     */
    public static boolean provide() {
      return true;
    }
  }
}
