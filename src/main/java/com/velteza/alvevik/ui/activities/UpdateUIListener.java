/*
 * Callback interface with a single no-argument method, updateUI, returning nothing.
 */
package com.velteza.alvevik.ui.activities;

public interface UpdateUIListener {
    void updateUI();
}
