// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.odnp.posclient;

import com.here.odnp.posclient.motion.IMotionSession;
import com.here.odnp.posclient.orientation.IOrientationSession;

/** The positioning client that hands out sessions. */
public interface IPosClientManager {
    IMotionSession createMotionSession();

    IOrientationSession createOrientationSession();
}
