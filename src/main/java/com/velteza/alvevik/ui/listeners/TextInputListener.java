/*
 * Single callback handing over the text the user entered.
 */
package com.velteza.alvevik.ui.listeners;

public interface TextInputListener {
    void onTextEntered(String text);
}
