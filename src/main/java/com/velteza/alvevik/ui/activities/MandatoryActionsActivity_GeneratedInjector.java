/*
 * Declares the hook that injects dependencies into a MandatoryActionsActivity.
 */
package com.velteza.alvevik.ui.activities;

public interface MandatoryActionsActivity_GeneratedInjector {
  void injectMandatoryActionsActivity(MandatoryActionsActivity mandatoryActionsActivity);
}
