// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.posclient.motion;

public interface MotionListener {
    void onMotionStateUpdate(int motionState, int confidence);
}
