/*
 * Declares the single method that injects dependencies into an AuthActivity.
 */
package com.velteza.alvevik.ui.activities;

public interface AuthActivity_GeneratedInjector {
  void injectAuthActivity(AuthActivity authActivity);
}
