// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.odnp.posclient.orientation;

import com.here.posclient.Status;
import com.here.posclient.orientation.OrientationListener;

public interface IOrientationSession {
    Status subscribe(OrientationListener listener);

    Status unsubscribe();
}
