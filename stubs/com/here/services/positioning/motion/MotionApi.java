// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.services.positioning.motion;

import com.here.posclient.Status;
import com.here.services.HereLocationApiClient;

public interface MotionApi {
    interface Listener {
        void onMotionStateUpdate(MotionState state, int confidence);
    }

    Status subscribe(HereLocationApiClient client, Listener listener);

    void unsubscribe(HereLocationApiClient client, Listener listener);
}
