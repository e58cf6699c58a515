// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

/** A spoken maneuver notification. */
public final class EventText {
    public String text;

    EventText(String text) {
        this.text = text;
    }
}
