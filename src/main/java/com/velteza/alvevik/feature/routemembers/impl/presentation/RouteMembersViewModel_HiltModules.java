package com.velteza.alvevik.feature.routemembers.impl.presentation;

public final class RouteMembersViewModel_HiltModules {
  private RouteMembersViewModel_HiltModules() {
  }

  /**
   * Abstract with a private constructor, so it can never be instantiated.
   */
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(RouteMembersViewModel.Factory factory);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so the value itself carries no data.
     */
    public static boolean provide() {
      return true;
    }
  }
}
