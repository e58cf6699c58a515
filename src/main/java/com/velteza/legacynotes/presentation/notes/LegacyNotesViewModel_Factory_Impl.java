package com.velteza.legacynotes.presentation.notes;

import gi.c_2;
import gi.f_2;

import nj.a_2;

import delivery.model.g_2;

/**
 * Forwards stopId and workflow to the delegate unchanged and adds no logic of its own.
 */
public final class LegacyNotesViewModel_Factory_Impl implements LegacyNotesViewModel.Factory {
  private final LegacyNotesViewModel_Factory delegateFactory;

  LegacyNotesViewModel_Factory_Impl(LegacyNotesViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LegacyNotesViewModel create(long stopId, g_2 workflow) {
    return delegateFactory.get(stopId, workflow);
  }

  /**
   * Both static methods wrap a fresh adapter the same way and differ only in their declared return
   * type.
   */
  public static f_2<LegacyNotesViewModel.Factory> createFactoryProvider(
      LegacyNotesViewModel_Factory delegateFactory) {
    return c_2.a(new LegacyNotesViewModel_Factory_Impl(delegateFactory));
  }

  public static a_2<LegacyNotesViewModel.Factory> create(
      LegacyNotesViewModel_Factory delegateFactory) {
    return c_2.a(new LegacyNotesViewModel_Factory_Impl(delegateFactory));
  }
}
