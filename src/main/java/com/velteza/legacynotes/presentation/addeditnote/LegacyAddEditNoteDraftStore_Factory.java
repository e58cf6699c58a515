/*
 * Supplies LegacyAddEditNoteDraftStore instances through one shared factory object: create()
 * returns that single factory, while each get() or newInstance() call builds a new store with no
 * dependencies.
 */
package com.velteza.legacynotes.presentation.addeditnote;

import dagger.internal.Factory;

public final class LegacyAddEditNoteDraftStore_Factory implements Factory<LegacyAddEditNoteDraftStore> {
  @Override
  public LegacyAddEditNoteDraftStore get() {
    return newInstance();
  }

  public static LegacyAddEditNoteDraftStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LegacyAddEditNoteDraftStore newInstance() {
    return new LegacyAddEditNoteDraftStore();
  }

  private static final class InstanceHolder {
    static final LegacyAddEditNoteDraftStore_Factory INSTANCE = new LegacyAddEditNoteDraftStore_Factory();
  }
}
