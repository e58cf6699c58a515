/*
 * Callback interface with one method signalling that copilot configuration has finished.
 */
package com.velteza.alvevik.listeners;

public interface CopilotConfigurationListener {
    public void onCopilotConfigurationFinished();
}
