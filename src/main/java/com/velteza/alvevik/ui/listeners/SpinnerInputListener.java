/*
 * Single callback reporting the selected spinner item's position.
 */
package com.velteza.alvevik.ui.listeners;

public interface SpinnerInputListener {
    void onItemSelected(int position);
}
