// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.odnp.posclient.motion;

import com.here.posclient.Status;
import com.here.posclient.motion.MotionListener;

public interface IMotionSession {
    Status subscribe(MotionListener listener);

    Status unsubscribe(MotionListener listener);
}
