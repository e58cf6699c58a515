/*
 * Single no-argument callback, named for a touch on the map.
 */
package com.velteza.alvevik.ui.listeners;

public interface MapTouchListener {

    void onMapTouched();

}
