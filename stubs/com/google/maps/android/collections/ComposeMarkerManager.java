// Part of the stand-in for maps-compose-utils' clustering (com.google.maps.android:maps-compose-utils;
// the registry serves only 4.3.0, whose POM cannot be resolved): a MarkerManager that leaves the
// map's marker and info-window listeners alone, because inside a compose GoogleMap those belong to
// the compose map, which hands the events for markers it does not own to an InputHandler.
package com.google.maps.android.collections;

import com.google.android.gms.maps.GoogleMap;

public class ComposeMarkerManager extends MarkerManager {

    public ComposeMarkerManager(GoogleMap map) {
        super(map);
    }

    @Override
    void setListenersOnUiThread() {
        // The compose map keeps its listeners; events reach this manager through the InputHandler.
    }
}
