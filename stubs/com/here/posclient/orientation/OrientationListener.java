// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.posclient.orientation;

import com.here.posclient.Orientation;

public interface OrientationListener {
    void onOrientationChanged(Orientation orientation);
}
