/*
 * Supplies WorkflowsStorageImpl objects for Dagger, each built on a UserAccountPreferences
 * resolved from the stored provider when get is called. newInstance calls the constructor
 * directly.
 */
package com.velteza.alvevik.feature.auth.impl.data.storage;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkflowsStorageImpl_Factory implements Factory<WorkflowsStorageImpl> {
  private final Provider<UserAccountPreferences> preferencesProvider;

  private WorkflowsStorageImpl_Factory(Provider<UserAccountPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public WorkflowsStorageImpl get() {
    return newInstance(preferencesProvider.get());
  }

  public static WorkflowsStorageImpl_Factory create(
      Provider<UserAccountPreferences> preferencesProvider) {
    return new WorkflowsStorageImpl_Factory(preferencesProvider);
  }

  /**
   * Takes preferences that are already resolved, so code can build the storage without going
   * through a provider.
   */
  public static WorkflowsStorageImpl newInstance(UserAccountPreferences preferences) {
    return new WorkflowsStorageImpl(preferences);
  }
}
