package com.velteza.alvevik.views;

import android.os.Bundle;

/**
 * Receives positive or negative button clicks, each with a Bundle of arguments.
 */
public interface OnPressedDialog {
	/**
	 * Executes if the positive button is clicked
     */
    void doPositiveClick(Bundle args);

    /**
	 * Executes if the negative button is clicked
     */
    void doNegativeClick(Bundle args);
}
