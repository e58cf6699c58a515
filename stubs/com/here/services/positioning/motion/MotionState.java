// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.services.positioning.motion;

/** Ordered as the service's motion state codes (ordinal = code). */
public enum MotionState {
    Unknown,
    Stationary,
    Walking,
    Running,
    Vehicle
}
