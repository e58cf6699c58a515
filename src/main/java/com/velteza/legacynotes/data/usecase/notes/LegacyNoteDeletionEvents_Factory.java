/*
 * Supplies LegacyNoteDeletionEvents objects, which need no dependencies. The factory holds no
 * state, so create hands out one shared factory kept in a nested class that is initialized on
 * first use.
 */
package com.velteza.legacynotes.data.usecase.notes;

import dagger.internal.Factory;

public final class LegacyNoteDeletionEvents_Factory implements Factory<LegacyNoteDeletionEvents> {
  @Override
  public LegacyNoteDeletionEvents get() {
    return newInstance();
  }

  public static LegacyNoteDeletionEvents_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LegacyNoteDeletionEvents newInstance() {
    return new LegacyNoteDeletionEvents();
  }

  private static final class InstanceHolder {
    static final LegacyNoteDeletionEvents_Factory INSTANCE = new LegacyNoteDeletionEvents_Factory();
  }
}
