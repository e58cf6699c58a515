/*
 * Wraps KeyModule.provide in a Factory<Boolean>. get boxes its constant true, and create returns
 * the one shared instance.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch;

import dagger.internal.Factory;

public final class MemberSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MemberSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MemberSearchViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded on the first create call, so JVM class initialization makes the single instance lazy
   * and thread-safe.
   */
  private static final class InstanceHolder {
    static final MemberSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MemberSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
