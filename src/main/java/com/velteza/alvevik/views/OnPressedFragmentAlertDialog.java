package com.velteza.alvevik.views;

import android.os.Bundle;

/**
 * Has the same two button callbacks as OnPressedDialog, declared as a separate type.
 */
public interface OnPressedFragmentAlertDialog {
    /**
     * Executes if the positive button is clicked
     */
    void doPositiveClick(Bundle args);

    /**
     * Executes if the negative button is clicked
     */
    void doNegativeClick(Bundle args);
}
