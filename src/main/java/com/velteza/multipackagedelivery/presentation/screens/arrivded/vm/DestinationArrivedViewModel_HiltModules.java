package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm;

/**
 * Holder only. All three constructors are private, so no instance can be created outside.
 */
public final class DestinationArrivedViewModel_HiltModules {
  private DestinationArrivedViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(DestinationArrivedViewModel.Factory factory);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
