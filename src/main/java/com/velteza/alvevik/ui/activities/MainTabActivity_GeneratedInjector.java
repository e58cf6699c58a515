/*
 * Implemented by a component; Hilt_MainTabActivity casts to it when injecting.
 */
package com.velteza.alvevik.ui.activities;

public interface MainTabActivity_GeneratedInjector {
  void injectMainTabActivity(MainTabActivity mainTabActivity);
}
