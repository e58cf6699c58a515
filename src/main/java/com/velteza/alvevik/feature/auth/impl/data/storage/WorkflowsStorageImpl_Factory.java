package com.velteza.alvevik.feature.auth.impl.data.storage;

import gi.b_2;
import gi.f_2;

public final class WorkflowsStorageImpl_Factory implements b_2<WorkflowsStorageImpl> {
  private final f_2<UserAccountPreferences> preferencesProvider;

  private WorkflowsStorageImpl_Factory(f_2<UserAccountPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public WorkflowsStorageImpl get() {
    // Builds a new WorkflowsStorageImpl on every call from whatever preferences instance the
    // provider returns.
    return newInstance(preferencesProvider.get());
  }

  public static WorkflowsStorageImpl_Factory create(
      f_2<UserAccountPreferences> preferencesProvider) {
    return new WorkflowsStorageImpl_Factory(preferencesProvider);
  }

  public static WorkflowsStorageImpl newInstance(UserAccountPreferences preferences) {
    return new WorkflowsStorageImpl(preferences);
  }
}
