/*
 * Dagger factory for KeyModule's Boolean key-set entry. Both get() and provide() delegate to
 * KeyModule.provide(), and create() hands out one shared instance.
 */
package com.velteza.legacynotes.presentation.video;

import dagger.internal.Factory;

public final class VideoScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VideoScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VideoScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This class loads only on the first create() call, which makes the shared instance lazy and
   * thread-safe without a lock.
   */
  private static final class InstanceHolder {
    static final VideoScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
